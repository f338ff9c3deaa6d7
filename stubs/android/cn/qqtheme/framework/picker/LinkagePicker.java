// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// two or three linked wheels; the second lists the children of the first's selection, the third
// those of the second's. Reports the picked names ("" for a level that is absent or empty).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class LinkagePicker extends WheelPicker {

    public interface OnLinkageListener {
        void onPicked(String first, String second, String third);
    }

    protected ArrayList<String> firstList;
    protected ArrayList<ArrayList<String>> secondList;
    protected ArrayList<ArrayList<ArrayList<String>>> thirdList;
    protected int selectedFirstIndex;
    protected int selectedSecondIndex;
    protected int selectedThirdIndex;
    /** Share of the screen width for each column; 0 means equal shares of the width. */
    protected double firstColumnWeight;
    protected double secondColumnWeight;
    protected double thirdColumnWeight;
    private OnLinkageListener listener;

    /** thirdList may be null for a two-level picker. */
    public LinkagePicker(Activity activity, ArrayList<String> firstList,
                         ArrayList<ArrayList<String>> secondList,
                         ArrayList<ArrayList<ArrayList<String>>> thirdList) {
        super(activity);
        this.firstList = firstList != null ? firstList : new ArrayList<String>();
        this.secondList = secondList != null ? secondList : new ArrayList<ArrayList<String>>();
        this.thirdList = thirdList;
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.listener = listener;
    }

    private boolean hasThirdLevel() {
        return thirdList != null;
    }

    private List<String> secondItems(int first) {
        return first >= 0 && first < secondList.size() && secondList.get(first) != null
                ? secondList.get(first) : new ArrayList<String>();
    }

    private List<String> thirdItems(int first, int second) {
        if (thirdList == null || first < 0 || first >= thirdList.size() || thirdList.get(first) == null) {
            return new ArrayList<>();
        }
        ArrayList<ArrayList<String>> level = thirdList.get(first);
        return second >= 0 && second < level.size() && level.get(second) != null
                ? level.get(second) : new ArrayList<String>();
    }

    private LinearLayout.LayoutParams columnParams(double weight) {
        if (weight > 0) {
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * weight);
            return new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(android.view.Gravity.CENTER);
        final WheelView firstWheel = newWheel();
        final WheelView secondWheel = newWheel();
        final WheelView thirdWheel = hasThirdLevel() ? newWheel() : null;
        layout.addView(firstWheel, columnParams(firstColumnWeight));
        layout.addView(secondWheel, columnParams(secondColumnWeight));
        if (thirdWheel != null) {
            layout.addView(thirdWheel, columnParams(thirdColumnWeight));
        }

        selectedFirstIndex = clamp(selectedFirstIndex, firstList.size());
        selectedSecondIndex = clamp(selectedSecondIndex, secondItems(selectedFirstIndex).size());
        selectedThirdIndex = clamp(selectedThirdIndex, thirdItems(selectedFirstIndex, selectedSecondIndex).size());
        firstWheel.setItems(firstList, selectedFirstIndex);
        secondWheel.setItems(secondItems(selectedFirstIndex), selectedSecondIndex);
        if (thirdWheel != null) {
            thirdWheel.setItems(thirdItems(selectedFirstIndex, selectedSecondIndex), selectedThirdIndex);
        }

        firstWheel.setOnWheelListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedFirstIndex = index;
                selectedSecondIndex = 0;
                selectedThirdIndex = 0;
                secondWheel.setItems(secondItems(index), 0);
                if (thirdWheel != null) {
                    thirdWheel.setItems(thirdItems(index, 0), 0);
                }
            }
        });
        secondWheel.setOnWheelListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedSecondIndex = index;
                selectedThirdIndex = 0;
                if (thirdWheel != null) {
                    thirdWheel.setItems(thirdItems(selectedFirstIndex, index), 0);
                }
            }
        });
        if (thirdWheel != null) {
            thirdWheel.setOnWheelListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedThirdIndex = index;
                }
            });
        }
        return layout;
    }

    private static int clamp(int index, int size) {
        return index >= 0 && index < size ? index : 0;
    }

    private static String at(List<String> list, int index) {
        return index >= 0 && index < list.size() && list.get(index) != null ? list.get(index) : "";
    }

    @Override
    public void onSubmit() {
        if (listener == null || firstList.isEmpty()) {
            return;
        }
        listener.onPicked(at(firstList, selectedFirstIndex),
                at(secondItems(selectedFirstIndex), selectedSecondIndex),
                at(thirdItems(selectedFirstIndex, selectedSecondIndex), selectedThirdIndex));
    }
}
