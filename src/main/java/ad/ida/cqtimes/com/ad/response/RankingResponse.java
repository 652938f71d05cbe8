/*
 * Parses a ranking page into PeopleData entries, each stamped with the key and type the caller set
 * before parsing.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.PeopleData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingResponse extends Response {
    /**********
     *    { "rank_list": [                            //排名列表
             {
                 "rank":"排名",
                 "rank_data":"排名数额",
                 "dk":"",
                 "uid":"",
                 "user_info": {
                 "name": ""，
                 "face": “",
                 "vip_level": “"
                 }
             }
         ],
     "user_info": {                      //个人信息
     "uid": "",
     "name": "",
     "face": "",
     "vip_level": "",
     "rank":"",                       //-1上周 0本周 1下周
     "rank_data": ""
     }
     }

     */

    //提交给服务器的内容

    public String key;//key
    public String type;
    /**
     * key, type and cursor are set by the caller. Only key and type are read in jsonToObject.
     */
    public int cursor;//页码

    //服务器返回的参数
    public List<PeopleData> pList;

    @Override
    protected void jsonToObject() throws JSONException {
        pList = new ArrayList<PeopleData>();
        JSONArray rank_list = reposonJson.getJSONArray("rank_list");
        for (int i = 0; i < rank_list.length(); i++) {
            JSONObject rankItem = rank_list.getJSONObject(i);
            PeopleData p = new PeopleData();
            p.rank_data = rankItem.getString("rank_data");
            // The request's key and type are copied onto every entry, so they must be set before
            // parsing or each entry gets null.
            p.akey = key;
            p.atype = type;
            p.uid = rankItem.getString("uid");
            p.dk = rankItem.getString("dk");
            // The name, face and vip_level values come from each item's nested user_info. The
            // top-level user_info object is not read.
            JSONObject user_info = rankItem.getJSONObject("user_info");
            p.name = user_info.getString("name");
            p.face = user_info.getString("face");
            p.vip_level = user_info.getString("vip_level");
            // rank is read with getInt, so text such as "3" becomes 3.
            p.rank = rankItem.getInt("rank");
            pList.add(p);
        }
    }
}
