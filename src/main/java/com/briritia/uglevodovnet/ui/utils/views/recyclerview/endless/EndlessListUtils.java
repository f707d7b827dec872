package com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless;

import java.util.List;

public class EndlessListUtils {

    public static int getNextPage(List contentList, int pageSize){
        int listSize = contentList.size();
        // pageSize must be nonzero. For example, 25 items with pageSize 10 gives 3, and 20 items
        // gives 2.
        int page = listSize == 0 ? 0 : listSize / pageSize;
        // a partially filled last page still counts as a page
        if (listSize != 0 && listSize % pageSize != 0)
            page++;
        return page;
    }
}
