/*
 * Keeps an EditText's digits grouped with spaces as the user types, according to its InputType:
 * phone numbers as 3-4-4 and card numbers in fours. After each change it caps the length,
 * reformats the whole text and moves the cursor past a newly inserted space. lastText carries the
 * previous result between calls, so typing can be told apart from deleting.
 */
package com.dallanex.huafubao.input;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dallanex.huafubao.common.tools.RequestBuilder;

public final class FormatTextWatcher implements TextWatcher {

	/**
	 * Formatted text as it stood after the previous afterTextChanged call; starts empty.
	 */
	private String lastText = "";
	private EditText editText;
	private InputType type;
	private Context context;

	public FormatTextWatcher(InputType type, EditText editText, Context context) {
		this.type = type;
		this.editText = editText;
		this.context = context;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	/**
	 * Strips all spaces first, so text that is already grouped is regrouped from scratch.
	 * Examples: PHONE "13812345678" gives "138 1234 5678", "1381234" gives "138 1234", and "138"
	 * stays as it is; CARD "12345678" gives "1234 5678".
	 */
	private static String formatText(String afterText, InputType type) {
        String deleteString = afterText.replace(" ", "");

        StringBuffer strGroup = new StringBuffer();
        char[] textCharArray = deleteString.toCharArray();
        switch (type) {
        case PHONE:
        	if (deleteString.length() >= 8) {
            	for (int i = 0; i < textCharArray.length; i++) {

                    if (i == 3 || i == 7) {
                    	strGroup.append(" ");
                    }
                    strGroup.append(textCharArray[i]);
                }
            } else if (deleteString.length() >= 4) {
            	for (int i = 0; i < textCharArray.length; i++) {

                    if (i == 3) {
                    	strGroup.append(" ");
                    }
                    strGroup.append(textCharArray[i]);
                }
            } else {
            	for (int i = 0; i < textCharArray.length; i++) {
                    strGroup.append(textCharArray[i]);
                }
            }
			break;
        case CARD:
        	for (int i = 0; i < textCharArray.length; i++) {
				if (i != 0 && i % 4 == 0) {
					strGroup.append(" ");
				}
				strGroup.append(textCharArray[i]);
			}
			break;
		default:
            break;
        }
        return strGroup.toString();
    }

    public void afterTextChanged(Editable s) {
        // The limit counts the spaces already in the text. When the length equals the limit,
        // nothing is deleted, but the limit is still reported.
        if (s.length() >= type.getMaxLength()) {
            s.delete(type.getMaxLength(), s.length());
            RequestBuilder.onInputLimitReached(context, editText);
        }

        String before = s.toString();
        String after = formatText(s.toString(), type);
        // Replacing the Editable inside afterTextChanged calls this watcher again; on that pass
        // the text is already formatted, so this check stops any further replace.
        if (!before.equals(after)) {
            s.replace(0, s.length(), after);
        }
        
        // Only when the text grew: if the cursor lands on a separator slot and is not at the end,
        // it steps one to the right so it sits after the inserted space.
        if (s.toString().length() > lastText.length()) {
            for (int position : type.separatorPositions) {
            	if (editText.getSelectionStart() == position
            			&& editText.getSelectionStart() != editText.getText().toString().length()) {  
                    Selection.setSelection(s, position + 1);  
                } 
            }
        }
        lastText = editText.getText().toString();
    }

}
