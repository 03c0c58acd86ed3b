package layout;

import android.view.View;

/** Gives the children of a parent view and the start and end bounds of parent and children. */
public interface ChildHelper {
    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildStart(View child);

    int getChildEnd(View child);
}
