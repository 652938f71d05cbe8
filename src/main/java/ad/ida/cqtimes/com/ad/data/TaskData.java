/*
 * Plain holder of a task's fields, all strings, including its reward type, value and name and its
 * description; it has no methods or storage logic.
 */
package ad.ida.cqtimes.com.ad.data;

public class TaskData {
    public String id;//       任务ID
    public String uid;
    public String type;//     任务类型
    public String task;//     任务名称
    public String action;
    public String finish_value;
    public String prize_type;//      奖励类型
    public String prize_value;//     奖励值
    public String prize_name;//     奖励名称
    public String status;
    public String level;
    public String milestone;
    public String group;
    public String describe;// 任务描述
    public String create_time;
}
