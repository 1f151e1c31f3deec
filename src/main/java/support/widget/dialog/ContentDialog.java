package support.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog: an AppCompat AlertDialog that the screens fill with their own view or message.
 */
public class ContentDialog extends AlertDialog {

    protected ContentDialog(Context context) {
        super(context);
    }

    /**
     * The builder keeps only the context, so create() always returns a fresh, empty dialog;
     * nothing set on one dialog carries over to the next.
     */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ContentDialog create() {
            return new ContentDialog(context);
        }
    }
}
