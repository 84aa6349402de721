// Stand-in for com.bigkoo:pickerview (not served by Maven Central): an item that names itself in the picker.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
