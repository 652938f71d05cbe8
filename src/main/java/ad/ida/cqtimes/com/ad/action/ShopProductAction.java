/*
 * Builds listing requests for mall_index_list in four ways: no parameters, a full numeric filter
 * with paging and position, optional string filters with a page, or only a page. Each constructor
 * fills the key-value list once, and only the nine-argument form uses the addPosition helper.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;
import com.dalvozo.network.StringUtils;

public class ShopProductAction extends Action
{
    
    public ShopProductAction()
    {
    	
    }
    
    /**
     * 按省、市、区、兑换方式和价格类型获取商品
     */
    public ShopProductAction(String dk, short cursor, int province_id,int city_id,int district_id,int buy_type,
            int price_type, double lng, double lat)
    {
        // Every numeric filter is sent, zeros included, so district_id 0 still goes out as "0".
        this.add(new KeyValue("dk", dk));
        this.add(new KeyValue("cursor", ""+cursor));
        this.add(new KeyValue("province_id", ""+province_id));
        this.add(new KeyValue("city_id", ""+city_id));
        this.add(new KeyValue("district_id", ""+district_id));
        this.add(new KeyValue("buy_type", ""+buy_type));
        this.add(new KeyValue("price_type", ""+price_type));
        // Position is appended last, after the seven fixed keys.
        addPosition(lng, lat);
    }
    
    /**
     * 按地区搜索商品
     * @param city_id
     * @param district_id
     * @param buy_type 
     * @param price_type 
     * @param page
     */
    public ShopProductAction(String city_id, String district_id, String buy_type, String price_type, int page)
    {
        // Empty string filters are skipped as in SearchProductAction, but page is always added at
        // the end.
        if (!StringUtils.isEmpty(city_id)) {
        	this.add(new KeyValue("city_id", city_id));
        }
        
        if (!StringUtils.isEmpty(district_id)) {
        	this.add(new KeyValue("district_id", district_id));
        }
        
        if (!StringUtils.isEmpty(price_type)) {
        	this.add(new KeyValue("price_type", price_type));
        }
        
        if (!StringUtils.isEmpty(buy_type)) {
        	this.add(new KeyValue("buy_type", buy_type));
        }

        this.add("page", page+"");
    }

    /**
     * 无条件获取商品列表
     * @param page
     */
    public ShopProductAction(int page)
    {
        this.add("page", page+"");
    }
    
    private void addPosition(double lng, double lat)
    {
        // A zero in either coordinate drops both. For example, lng 106.5 with lat 0 sends neither,
        // while 106.5 and 29.5 go out as "106.5" and "29.5".
        if (lng != 0 && lat != 0)
        {
            this.add("lng", lng+"").add("lat", lat+"");
        }
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApi/mall_index_list";
    }
}
