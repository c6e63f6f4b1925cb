/*
 * Click listener that opens a new StorageFragment from the MainFragment when the fragment's
 * canOpen check passes.
 */
package actions;

import android.os.Bundle;
import android.view.View;
import storage.browser.StorageFragment;

public final class OpenFileBrowserListener implements View.OnClickListener {

    public final MainFragment fragment;

    public OpenFileBrowserListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        MainFragment fragment = this.fragment;
        // When canOpen returns false, the click does nothing.
        if (fragment.canOpen()) {
            StorageFragment storageFragment = new StorageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARGS_INIT_FOLDER", "/storage/emulated/0");
            bundle.putString("ARGS_IS_FROM_MAIN", "");
            // Arguments are attached before openFragment receives the fragment, as Android
            // requires them to be set before the fragment is added.
            storageFragment.setArguments(bundle);
            fragment.openFragment(storageFragment);
        }
    }
}
