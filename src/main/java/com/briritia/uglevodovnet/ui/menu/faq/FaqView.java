/*
 * Lets the presenter hand the fragment one list of question-title maps per category.
 */
package com.briritia.uglevodovnet.ui.menu.faq;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

import java.util.ArrayList;
import java.util.Map;

public interface FaqView extends BaseFragmentView {
     void setExpandableListView(ArrayList<ArrayList<Map<String, String>>> childData);
}
