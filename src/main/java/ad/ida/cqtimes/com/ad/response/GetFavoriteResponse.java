/*
 * Reads the favourite-check reply: whether the goods item is favourited (0 or 1), its stock, the
 * store phone number, and the goods title, link and image, all from top-level JSON keys.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 
 * 检查是否收藏商品
 * 
 */
public class GetFavoriteResponse extends Response {
	/************************************
	 * 
	 {
         "is_favorite": “0 (0 未收藏 1 已收藏)”,
         "stock":"库存",
         "store_contact":"门店联系电话",
         "title":"商品名字",
         "jump_url_goods":"商品跳转地址",
         "img":"商品图片"
     }
	 */

    //服务器返回的参数

    public int is_favorite = 0;//0 未收藏 1 已收藏 
    public int stock = 0;//库存
    public String tel;
    public String goods_title;
    public String goods_url;
    public String goods_img;

	@Override
	protected void jsonToObject() throws JSONException {
        // getInt and getString throw JSONException when is_favorite, stock or store_contact is
        // missing, so these three keys are required; the optString reads below fall back to an
        // empty string.
        is_favorite = reposonJson.getInt("is_favorite");
        stock = reposonJson.getInt("stock");
        tel = reposonJson.getString("store_contact");
        goods_title = reposonJson.optString("title");
        goods_url = reposonJson.optString("jump_url_goods");
        goods_img = reposonJson.optString("img");
	}

}
