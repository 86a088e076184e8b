/*
 * Turns off lazy loading, so loadOnce ignores the user-visible hint but still requires the
 * fragment to be resumed and not hidden.
 */
package app.core.framework.base;

/**
 * A fragment that loads its data as soon as it is resumed, shown or not.
 */
public abstract class BaseViewFragment extends BaseFragment {
    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
