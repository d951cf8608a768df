/*
 * Supplies a single shared PlayerBaseFragment whose overrides report type 1 and a shooter flag of
 * true.
 */
package com.cymevio.guoan.ui.activity.data;

public class CSLShooterFragment extends PlayerBaseFragment {
    public static CSLShooterFragment instance;

    /**
     * Returns the cached instance, creating it only on the first call; this class never clears it,
     * so later calls reuse the same object.
     */
    public static CSLShooterFragment newInstance() {
        if (instance == null) {
            instance = new CSLShooterFragment();
        }
        return instance;
    }

    @Override
    public int setType() {
        return 1;
    }

    @Override
    public boolean setIsShooter() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
