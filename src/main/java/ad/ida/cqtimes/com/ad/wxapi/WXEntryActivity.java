/*
 * Takes all its behaviour from the Umeng WXCallbackActivity and adds nothing.
 */
package ad.ida.cqtimes.com.ad.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity  extends WXCallbackActivity  {

}
