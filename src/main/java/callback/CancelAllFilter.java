package callback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Matches every request, so cancelAll with it empties the queue.
 */
public class CancelAllFilter implements RequestQueue.RequestFilter {

    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
