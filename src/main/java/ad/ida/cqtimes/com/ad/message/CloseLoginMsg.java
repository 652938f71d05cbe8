package ad.ida.cqtimes.com.ad.message;

/**
 * 登录关闭消息
 */
public class CloseLoginMsg {
}
