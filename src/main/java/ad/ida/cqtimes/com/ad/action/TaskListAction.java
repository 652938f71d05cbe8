/*
 * Asks get_task_list for the tasks tied to the given token; the host is read from App.instance
 * when getAddress runs.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class TaskListAction extends Action
{

    public TaskListAction(String token)
    {
        this.add(new KeyValue("token", token));
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/apis/get_task_list";
    }

}
