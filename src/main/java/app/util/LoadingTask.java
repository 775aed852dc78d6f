/*
 * Base for background jobs that drive a LoadingView. onPreExecute shows the view with a loading
 * message before the work starts. Subclasses pass their integer result to showResult: 1 hides the
 * view, and any other value leaves it visible with the network error text.
 */
package app.util;

import android.os.AsyncTask;
import android.view.View;

import com.kd.smartwatch.R;
import com.kd.smartwatch.view.LoadingView;

public abstract class LoadingTask extends AsyncTask<Void, Integer, Integer> {

	private LoadingView loadingView;

	public LoadingTask(LoadingView view) {
		loadingView = view;
	}

	protected void showResult(Integer result) {

		super.onPostExecute(result);

		// The result is unboxed, so a null result throws NullPointerException.
		if (result == 1) {
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);				
			}

		} else {
			if (loadingView != null) {
				loadingView.setText(R.string.net_anomaly_tips);
			}
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		if (loadingView != null) {
			loadingView.setText(R.string.net_loading_tips);
			loadingView.setVisibility(View.VISIBLE);
		}

	}
}
