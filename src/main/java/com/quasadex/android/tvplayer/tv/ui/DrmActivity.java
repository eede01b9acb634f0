/*
 * Probes the device for two DRM schemes through MediaDrm, collects build details, and shows them
 * as a two-level leanback guided-step page. onCreate fills static fields before the first fragment
 * is added. DrmFragment reads those fields plus the static pageTag to choose its page: 0 gives the
 * device summary and 1 gives the Widevine property list. Clicking the Widevine row on the summary
 * sets pageTag to 1 and pushes a new fragment, and back resets it to 0.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.GuidedStepFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.util.Log;

import com.quasadex.android.tvplayer.R;

import java.util.List;
import java.util.UUID;

/**
 * @Description: DRM Info, including Widevine info & Playready info
 */
@SuppressWarnings("deprecation")
public class DrmActivity extends Activity {
    private static final String LOG_TAG = "T-Log";

    private static final String SUPPORTED = "Supported";
    private static final String UNSUPPORTED = "Unsupported";
    /**
     * 0 selects the summary page and 1 the Widevine detail page; it must be set before a
     * DrmFragment builds its guidance and actions.
     */
    private static int pageTag = 0;

    // Device info
    private static String deviceBrand;
    private static String deviceProduct;
    private static String deviceModel;
    private static int deviceSdk;

    // WideVine DRM info
    private static String wideVine;
    private static String securityLevel;
    private static final String SECURITY_LEVEL = "securityLevel";
    private static String systemID;
    private static final String SYSTEM_ID = "systemId";
    private static String usageReport;
    private static final String USAGE_REPORTING_SUPPORT = "usageReportingSupport";
    private static String hdcpLevel;
    private static final String HDCP_LEVEL = "hdcpLevel";
    private static String maxHdcpLevel;
    private static final String MAX_HDCP_LEVEL = "maxHdcpLevel";

    // Playready DRM info
    private static String playReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDrmInfo();
        getDeviceInfo();
        // Reset so a relaunch opens on the summary even if the last visit ended on the detail
        // page.
        pageTag = 0;
        if (savedInstanceState == null) {
            GuidedStepFragment.add(getFragmentManager(), new DrmFragment());
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the Widevine details shows the summary again, whose guidance is made anew.
        pageTag = 0;
        super.onBackPressed();
    }

    /**
     * Only an UnsupportedSchemeException marks PlayReady unsupported; other failures on that probe
     * are just logged.
     */
    private void getDrmInfo() {
        MediaDrm wvMediaDrm = null;
        try {
            // Widevine DRM
            UUID wideVine_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
            // The MediaDrm constructor throws UnsupportedSchemeException when the scheme is not
            // available, which lands in the first catch.
            wvMediaDrm = new MediaDrm(wideVine_UUID);

            // DRM info
            securityLevel = wvMediaDrm.getPropertyString(SECURITY_LEVEL);
            systemID = wvMediaDrm.getPropertyString(SYSTEM_ID);
            usageReport = wvMediaDrm.getPropertyString(USAGE_REPORTING_SUPPORT);
            hdcpLevel = wvMediaDrm.getPropertyString(HDCP_LEVEL);
            maxHdcpLevel = wvMediaDrm.getPropertyString(MAX_HDCP_LEVEL);
            wideVine = SUPPORTED;
        } catch (UnsupportedSchemeException e) {
            Log.i(LOG_TAG, "Exception during get UUID: " + e);
            wideVine = UNSUPPORTED;
        } catch (Exception e) {
            Log.i(LOG_TAG, "Exception: " + e);
            // Once the instance is made the scheme is supported, even when the device lacks a
            // property.
            wideVine = wvMediaDrm != null ? SUPPORTED : UNSUPPORTED;
        } finally {
            // Released in finally so the instance is freed whether the property reads succeed or
            // fail.
            if (wvMediaDrm != null) {
                wvMediaDrm.release();
            }
        }

        try {
            // Playready DRM
            UUID playready_UUID = new UUID(-7348484286925749626L, -6083546864340672619L);
            // The instance only probes for support and is released at once.
            new MediaDrm(playready_UUID).release();
            playReady = SUPPORTED;
        } catch (UnsupportedSchemeException e) {
            Log.i(LOG_TAG, "Exception during get UUID: " + e);
            playReady = UNSUPPORTED;
        } catch (Exception e) {
            Log.i(LOG_TAG, "Exception: " + e);
        }
    }

    private void getDeviceInfo() {
        deviceBrand = Build.BRAND;
        // Build.DEVICE, not Build.PRODUCT, fills the product row.
        deviceProduct = Build.DEVICE;
        deviceModel = Build.MODEL;
        deviceSdk = Build.VERSION.SDK_INT;
    }

    public static class DrmFragment extends GuidedStepFragment {
        @Override
        @NonNull
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            String title;
            String breadcrumb;
            String description = "";

            if (pageTag == 0) {
                title = getString(R.string.more_drm);
                breadcrumb = getString(R.string.tv_app_name);
            } else {
                title = getString(R.string.drm_info_widevine);
                breadcrumb = getString(R.string.more_drm);
            }
            Drawable icon = getActivity().getDrawable(R.drawable.img_drm);
            return new GuidanceStylist.Guidance(title, description,
                    breadcrumb, icon);
        }

        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
            if (pageTag == 0) {
                addAction(actions, getString(R.string.drm_info_brand), deviceBrand);
                addAction(actions, getString(R.string.drm_info_product), deviceProduct);
                addAction(actions, getString(R.string.drm_info_model), deviceModel);
                addAction(actions, getString(R.string.drm_info_sdk), String.valueOf(deviceSdk));
                addAction(actions, getString(R.string.drm_info_widevine), wideVine);
                addAction(actions, getString(R.string.drm_info_playready), playReady);
            } else {
                addAction(actions, getString(R.string.drm_info_security), securityLevel);
                addAction(actions, getString(R.string.drm_info_system), systemID);
                addAction(actions, getString(R.string.drm_info_usage), usageReport);
                addAction(actions, getString(R.string.drm_info_hdcp), hdcpLevel);
                addAction(actions, getString(R.string.drm_info_max), maxHdcpLevel);
            }
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            // The row is matched by its visible title, so this string must equal the one used in
            // onCreateActions. Any other row, or the Widevine row when the scheme is unsupported,
            // does nothing.
            if (action.getTitle().equals(getString(R.string.drm_info_widevine)) && wideVine.equals(SUPPORTED)) {
                pageTag = 1;
                GuidedStepFragment.add(getFragmentManager(), new DrmFragment());
            }
        }

        private void addAction(List<GuidedAction> actions, String title, String desc) {
            actions.add(new GuidedAction.Builder().
                    title(title).description(desc).build());
        }
    }
}
