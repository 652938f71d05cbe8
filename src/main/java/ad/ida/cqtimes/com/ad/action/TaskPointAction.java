/*
 * Requests points for one task from get_task_point. task_id is an int sent as text, so task 7 goes
 * out as "7".
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class TaskPointAction extends Action
{
    public TaskPointAction(String token, int task_id)
    {
        this.add(new KeyValue("token", token)).add(new KeyValue("task_id", "" + task_id));
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/apis/get_task_point";
    }

}
