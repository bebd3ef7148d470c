package com.vivo.adloadsdk.activity;

import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

/** Container for plugin activities; the manifest gives it its launch mode. */
public class SingleInstanceContainerActivity extends ContainerProxyActivity {
}
