// Stand-in for com.lljjcoder:citypickerview (not served by Maven Central): list dialogs stepping province -> city -> district over a small built-in region table.
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private static final String[][] REGIONS = {
            {"山东省", "临沂市", "兰山区", "276000"},
            {"山东省", "临沂市", "罗庄区", "276017"},
            {"山东省", "临沂市", "河东区", "276034"},
            {"山东省", "济南市", "历下区", "250014"},
            {"山东省", "济南市", "市中区", "250001"},
            {"山东省", "青岛市", "市南区", "266001"},
            {"山东省", "青岛市", "崂山区", "266100"},
            {"北京市", "北京市", "东城区", "100010"},
            {"北京市", "北京市", "海淀区", "100080"},
            {"江苏省", "南京市", "玄武区", "210018"},
            {"江苏省", "南京市", "鼓楼区", "210009"},
            {"江苏省", "苏州市", "姑苏区", "215008"},
            {"广东省", "广州市", "天河区", "510630"},
            {"广东省", "广州市", "越秀区", "510030"},
            {"广东省", "深圳市", "福田区", "518033"},
            {"广东省", "深圳市", "南山区", "518051"},
    };
    private static final String[] TITLES = {"选择省份", "选择城市", "选择区县"};

    private final Context context;
    private OnCityItemClickListener listener;

    private CityPicker(Context context) {
        this.context = context;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        step(new String[0]);
    }

    private void step(final String[] chosen) {
        final List<String> names = new ArrayList<>();
        for (String[] region : REGIONS) {
            boolean match = true;
            for (int i = 0; i < chosen.length; i++) {
                match &= region[i].equals(chosen[i]);
            }
            if (match && !names.contains(region[chosen.length])) {
                names.add(region[chosen.length]);
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(TITLES[chosen.length])
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] next = new String[chosen.length + 1];
                        System.arraycopy(chosen, 0, next, 0, chosen.length);
                        next[chosen.length] = names.get(which);
                        if (next.length < 3) {
                            step(next);
                            return;
                        }
                        for (String[] region : REGIONS) {
                            if (listener != null && region[0].equals(next[0]) && region[1].equals(next[1])
                                    && region[2].equals(next[2])) {
                                listener.onSelected(region.clone());
                            }
                        }
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * In this stub each styling option returns the builder unchanged and has no effect. The
         * library's wheel picker applies its text size, colours, title, cyclic wheels, visible
         * item count and padding.
         */
        public Builder textSize(int size) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        /**
         * The province, city and district given here are ignored, so the dialogs never open
         * preselected, whereas the library starts its wheels on them.
         */
        public Builder province(String province) {
            return this;
        }

        public Builder city(String city) {
            return this;
        }

        public Builder district(String district) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        /**
         * Ignored in this stub: step always goes on to a district dialog, while the library with
         * this set shows only province and city.
         */
        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(context);
        }
    }
}
