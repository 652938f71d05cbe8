/*
 * Requests the prize for one task from get_task_prize, sending the taskId string under the short
 * key "id" along with the token.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class TaskPrizeAction extends Action
{
    public TaskPrizeAction(String token, String taskId)
    {
        this.add(new KeyValue("token", token)).add(new KeyValue("id", taskId));
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/apis/get_task_prize";
    }

}
