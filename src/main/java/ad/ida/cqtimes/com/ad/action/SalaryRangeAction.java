/*
 * Adds no parameters; it only points the request at get_salary_range on the configured api host.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class SalaryRangeAction extends Action{
	
	public SalaryRangeAction() {
	}
	
	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host + "/api/get_salary_range";
	}
}
