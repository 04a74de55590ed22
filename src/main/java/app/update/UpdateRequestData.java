/*
 * Holds the activity, plus header and parameter maps for an update request that each start empty
 * and can be changed.
 */
package app.update;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class UpdateRequestData
{
	public Activity activity;
	public Map<String, Object> headers = new HashMap<String, Object>();
	public Map<String, Object> params = new HashMap<String, Object>();
	// 0: the params go into the query.
	public int requestType = 0;

	public UpdateRequestData(Activity activity)
	{
		this.activity = activity;
	}

	public interface UpdateRequestListener
	{
	}
}
