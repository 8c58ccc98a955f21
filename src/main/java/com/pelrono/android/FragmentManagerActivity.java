package com.pelrono.android;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelrono.fragment.ManagerFragment;

/**
 * Screen that holds a stack of ManagerFragments under its title bar: getRootFragment() gives the
 * first one, ManagerFragment.open() pushes more, back pops them and closes the screen after the
 * last. A KeyCallBack set by a fragment takes the back key first.
 */
public class FragmentManagerActivity extends PullToRefreshActivity {

    /**
     * Takes the back key before the screen does.
     */
    public interface KeyCallBack {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * This stays set until it is replaced. Set it to null to give the back key back to the screen.
     */
    private KeyCallBack mKeyCallBack;

    /**
     * The first fragment of the stack; null shows the screen's own content instead.
     */
    protected ManagerFragment getRootFragment() {
        // With the default of null, the stack is not used.
        return null;
    }

    @Override
    protected View createContentView() {
        ManagerFragment root = getRootFragment();
        if (root == null) {
            return super.createContentView();
        }
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager find this container and put the saved fragments back
        // into it after a restart.
        container.setId(R.id.pelrono_container);
        // After a restart the fragment manager brings the stack back itself.
        if (getSupportFragmentManager().findFragmentById(R.id.pelrono_container) == null) {
            // Only the first fragment is added here. Later ones come from ManagerFragment.open().
            getSupportFragmentManager().beginTransaction().add(R.id.pelrono_container, root).commit();
        }
        return container;
    }

    public void setKeyCallBack(KeyCallBack keyCallBack) {
        mKeyCallBack = keyCallBack;
    }

    /**
     * With a KeyCallBack set, back (the key or the title bar's) goes only to it, whatever it
     * answers; otherwise back pops the top fragment or closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mKeyCallBack != null) {
            // The answer is ignored, so returning false does not fall back to popping or closing
            // the screen.
            mKeyCallBack.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The right title belongs to the fragment on top of the stack.
     */
    @Override
    public void onRightClickListener(View view) {
        // The screen's own handling runs first, then the top fragment gets the click.
        super.onRightClickListener(view);
        // findFragmentById returns the fragment added last to the container, which is the top of
        // the stack.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.pelrono_container);
        if (top instanceof ManagerFragment) {
            ((ManagerFragment) top).onRightClickListener(view);
        }
    }
}
