/*
 * Builds the text-entry page. It takes the TextDataItem passed as "text_data", or makes a new one
 * in the primary colour at 28 sp. It shows that item's text in the field, and on OK writes the
 * field back into the same object before handing it to the listener. The listener has to be set
 * before OK is tapped, or the tap only updates the item.
 */
package com.garbetix.lovelocket.locketPack.canvastextview;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garbetix.lovelocket.R;

/**
 * Where a text is written: a text field and OK. OK hands the text to the FontChoosedListener.
 * Opened with "text_data", it edits that text; else it starts a new one.
 */
public class WriteTextFragment extends Fragment {
    private FontChoosedListener fontChoosedListener;

    public void setFontChoosedListener(FontChoosedListener fontChoosedListener) {
        this.fontChoosedListener = fontChoosedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.love_fragment_write_text, container, false);
        final EditText textField = view.findViewById(R.id.et_write_text);
        TextDataItem given = getArguments() == null ? null : (TextDataItem) getArguments().getSerializable("text_data");
        // 28 sp becomes pixels through the screen density and the font scale, e.g. 28 × 3.0 = 84
        // px on a density-3 screen at font scale 1.
        final TextDataItem textDataItem = given != null ? given : new TextDataItem(getResources().getColor(R.color.colorPrimary),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
        textField.setText(textDataItem.text);
        view.findViewById(R.id.btn_write_text_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is changed in place, so each tap passes the same object to the listener
                // with the latest text.
                textDataItem.text = textField.getText().toString();
                if (fontChoosedListener != null) {
                    fontChoosedListener.onOk(textDataItem);
                }
            }
        });
        return view;
    }

    public interface FontChoosedListener {
        void onOk(TextDataItem textDataItem);
    }
}
