/*
 * Fills a list view with one row per account name from the given list, inflating a row layout
 * found by name through ZSResFinder and reusing recycled rows.
 */
package work.zs.mid.sdk.view.chooseAccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import work.zs.mid.sdk.util.ZSResFinder;

/**
 * 账号列表适配器，每个账号一行
 */
public class Adapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given, not copied, so later changes to the caller's list change what rows report.
     */
    private final List<String> data;

    public Adapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is and only a missing one is inflated, with attachToRoot
        // false since the list view attaches rows itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    ZSResFinder.getId(context, "layout", "account_list"), parent, false);
        }
        TextView name = view.findViewById(ZSResFinder.getId(context, "id", "tv_acc_name"));
        name.setText(data.get(position));
        return view;
    }
}
