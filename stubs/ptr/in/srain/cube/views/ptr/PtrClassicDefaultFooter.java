package in.srain.cube.views.ptr;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for ultra-ptr's classic footer, which ultra-ptr 1.0.11 does not ship: a plain, empty
 * footer view. The app only builds one and sets its padding.
 */
public class PtrClassicDefaultFooter extends FrameLayout {

    public PtrClassicDefaultFooter(Context context) {
        super(context);
    }
}
