/*
 * Download callback that ignores its result and reloads the app list through ListActivity.
 */
package app.appmenu;

import app.DownloadCallback;
import com.lorvirio.mivorix.views.ListActivity;

public final class CloudAppCallback implements DownloadCallback
{

	@Override
	public final void onResult(Object result)
	{
		ListActivity.Companion.reloadList();
	}
}
