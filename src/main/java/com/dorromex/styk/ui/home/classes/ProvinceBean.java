/*
 * Adapts a name and an extra string to the picker library's item interface; the picker shows
 * whatever getPickerViewText returns, which here is the name.
 */
package com.dorromex.styk.ui.home.classes;

import com.bigkoo.pickerview.model.IPickerViewData;

public class ProvinceBean implements IPickerViewData {
    private String name;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.name = name;
        this.others = others;
    }

    public String getOthers() {
        return others;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
