/*
 * Plain holder of prize fields plus a selection flag.
 */
package ad.ida.cqtimes.com.ad.data;

public class JiangpinData {
	
	public String img,title,merchant_title,note,qty,goods_id;
	public boolean isSelect = false;
}
