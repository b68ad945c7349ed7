package com.tortano.ui.view.business.module;

import com.tortano.ui.bean.ModuleBean;

/**
 * 应用页提示：一个可打开的模块
 */
public class TipBean {

    private ModuleBean tip;

    /**
     * Never null: an absent tip gives an empty ModuleBean.
     */
    public ModuleBean getTip() {
        return tip == null ? new ModuleBean() : tip;
    }
}
