/*
 * Shows a custom dislike dialog for an ad. The constructor flattens the SDK filter words into one
 * list, and onCreate binds that list to the SDK list view through an adapter. A tap dismisses the
 * dialog and passes the chosen word to the registered listener. The list view id is reported to
 * the base class through getTTDislikeListViewIds and must exist in the layout returned by
 * getLayoutId.
 */
package com.cmcm.cmgame.ad2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * This is never null after construction, because flattenWords returns a new list even for null
     * input, and it holds only words that have no second-level options.
     */
    final List<FilterWord> filterWords;
    private DislikeListener listener;

    public DislikeDialog(Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flattenWords(filterWords);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // This id must match the one looked up in onCreate and must be present in the layout from
        // getLayoutId.
        return new int[]{R.id.cmgame_sdk_lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final TTDislikeListView view = (TTDislikeListView) findViewById(R.id.cmgame_sdk_lv_dislike_custom);
        view.setAdapter(new DislikeAdapter());
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed on every tap, whether or not a listener is set.
                dismiss();
                if (listener != null) {
                    FilterWord filterWord = null;
                    try {
                        // A failed lookup or cast is swallowed so that the listener still fires,
                        // with null.
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable e) {
                        // ignored, the listener gets null
                    }
                    listener.onItemSelected(filterWord);
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_dialog_dislike_custom;
    }

    public interface DislikeListener {
        void onItemSelected(FilterWord filterWord);
    }

    /**
     * The click handler reads this field at tap time, so it may be set after onCreate, and null
     * turns the callback off.
     */
    public void setListener(DislikeListener listener) {
        this.listener = listener;
    }

    class DislikeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = new TextView(getContext());
            item.setPadding(40, 40, 40, 40);
            item.setTextColor(Color.BLACK);
            item.setGravity(Gravity.CENTER);
            FilterWord filterWord = (FilterWord) getItem(position);
            // A null word falls back to the fixed dislike label.
            item.setText(filterWord == null ? "不喜欢" : filterWord.getName());
            return item;
        }
    }

    /**
     * Each word that has second-level options is replaced by its own flattened options, and the
     * parent word itself is dropped. For [A, B{B1, B2}] the result is [A, B1, B2], and null input
     * gives an empty list.
     */
    private List<FilterWord> flattenWords(List<FilterWord> words) {
        List<FilterWord> flattenWords = new ArrayList<>();
        if (words != null) {
            for (FilterWord filterWord : words) {
                if (filterWord.hasSecondOptions()) {
                    flattenWords.addAll(flattenWords(filterWord.getOptions()));
                } else {
                    flattenWords.add(filterWord);
                }
            }
        }
        return flattenWords;
    }
}
