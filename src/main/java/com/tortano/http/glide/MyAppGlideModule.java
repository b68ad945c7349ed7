/*
 * Registers the app's Glide module and turns off scanning the manifest for module declarations.
 */
package com.tortano.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 配置；注解处理器据此生成同包的 GlideApp
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
