package cn.tellazo.base.interfaces;

/**
 * Told when the permissions asked for through BaseAppCompatActivity.requestPermissions are held.
 */
public interface PermissionRequestCallback {

    /**
     * requestCode is the one given with the request, to tell several apart.
     */
    void hasGotPermissions(int requestCode);
}
