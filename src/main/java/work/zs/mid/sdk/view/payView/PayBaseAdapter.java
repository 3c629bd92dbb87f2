/*
 * Adapts a list of payment types into rows for an Android list view, one row per PayTypeInfo.
 * getView styles each row's text by that item's selected flag, so a caller that changes the flags
 * must ask the adapter to redraw. All resource IDs are looked up by name at runtime through
 * ResourceUtils.
 */
package work.zs.mid.sdk.view.payView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import work.zs.mid.sdk.bean.payBean.PayTypeInfo;
import work.zs.mid.sdk.util.ResourceUtils;

public class PayBaseAdapter extends BaseAdapter {

    private final List<PayTypeInfo> payTypes;
    private final LayoutInflater inflater;
    private final Context context;

    public PayBaseAdapter(Context context, List<PayTypeInfo> payTypes) {
        this.context = context;
        this.payTypes = payTypes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view never calls getView for it.
        return payTypes != null ? payTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return payTypes != null ? payTypes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the ID, so IDs are stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflates a fresh row on every call and ignores the recycled view passed in.
        view = inflater.inflate(ResourceUtils.getLayoutId(context, "list_item_pay_type"), null, false);

        TextView mTypeNameTv = view.findViewById(ResourceUtils.getId(context,"tv_alipay"));

        // No null check here because getCount returns 0 for a null list, so this is never reached
        // then.
        PayTypeInfo payTypeInfo = payTypes.get(i);

        mTypeNameTv.setText(payTypeInfo.getTypeName());

        // Selected rows are blue with white text and unselected rows are the reverse, so exactly
        // one look marks the current choice.
        if (payTypeInfo.isSelected()) {
            mTypeNameTv.setBackgroundColor(context.getResources().getColor(ResourceUtils.getColorId(context,"blue")));
            mTypeNameTv.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context,"white")));
        } else {
            mTypeNameTv.setBackgroundColor(context.getResources().getColor(ResourceUtils.getColorId(context,"white")));
            mTypeNameTv.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context,"blue")));
        }

        return view;
    }
}
