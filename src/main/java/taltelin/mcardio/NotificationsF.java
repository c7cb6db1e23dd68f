/*
 * A fragment that lists the stored notifications, whose ids come from NotificationClass.getNotif,
 * and shows an empty-state layout when there are none. Tapping a row opens NotificationDialog with
 * that row's id, and the fab opens it with -1. Both pass update as the callback, so the list is
 * reloaded afterwards. Each row builds a NotificationClass from its id to fill in the name, time
 * and repeat text, and tags the name view with the nid for the click handler.
 */
package taltelin.mcardio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import taltelin.mcardio.classes.NotificationClass;
import taltelin.mcardio.helpers.NotificationDialog;
import taltelin.mcardio.helpers.Utils;

public class NotificationsF extends Fragment {

    @BindView(R.id.fnlND)
    LinearLayout fnlND;
    @BindView(R.id.fnlList)
    ListView fnlList;
    /**
     * Captured in onCreateView and used as the context for the dialogs, the adapter and the
     * NotificationClass lookups.
     */
    Activity activity;
    ArrayList<Integer> notifs;
    ListCursorAdapter listCursorAdapter;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        unbinder = ButterKnife.bind(this, root);
        this.activity = getActivity();
        fnlList.setOnItemClickListener((parent, view, position, id) -> {
            // The id is read from the tag that getView puts on lnName, not derived from position.
            // The cast unboxes the Integer tag.
            int nid = (int) view.findViewById(R.id.lnName).getTag();
            NotificationDialog.init(activity, nid, () -> update());
        });
        // update uses the bound fnlList and fnlND, so it must run after ButterKnife.bind.
        update();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            getActivity().setTitle(R.string.not_label);
        }
    }

    /**
     * Each call queries again and installs a new adapter instead of refreshing the old one. With
     * zero ids, the list is GONE and the empty layout is VISIBLE; otherwise the reverse.
     */
    public void update() {
        notifs = NotificationClass.getNotif(activity);
        fnlList.setVisibility(notifs.size() == 0 ? View.GONE : View.VISIBLE);
        fnlND.setVisibility(notifs.size() == 0 ? View.VISIBLE : View.GONE);
        listCursorAdapter = new ListCursorAdapter(activity, notifs);
        fnlList.setAdapter(listCursorAdapter);
    }

    /**
     * The holder is stored as the row root's tag, separate from the nid tag that getView sets on
     * lnName.
     */
    private void setViewHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.lnName = v.findViewById(R.id.lnName);
        holder.lnTime = v.findViewById(R.id.lnTime);
        holder.lnRepeat = v.findViewById(R.id.lnRepeat);
        v.setTag(holder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
        // -1 is passed where a row tap passes its nid.
        NotificationDialog.init(activity, -1, () -> update());
    }

    private class ViewHolder {
        TextView lnName;
        TextView lnTime;
        TextView lnRepeat;
    }

    /**
     * Items are notification ids. The resource id is 0 because getView inflates list_notif itself.
     */
    private class ListCursorAdapter extends ArrayAdapter<Integer> {
        ListCursorAdapter(Context context, ArrayList<Integer> list) {
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_notif, parent, false);
            }
            ViewHolder holder = null;
            // A failed cast or a missing tag leaves holder null, and a new holder is then built
            // for the row.
            try {
                holder = (ViewHolder) convertView.getTag();
            } catch (Exception e) {
            }
            if (holder == null) {
                setViewHolder(convertView);
                holder = (ViewHolder) convertView.getTag();
            }
            // A NotificationClass is created from the id on every bind.
            NotificationClass notificationClass = new NotificationClass(activity, getItem(position));
            holder.lnName.setTag(notificationClass.nid);
            holder.lnName.setText(notificationClass.name);
            holder.lnTime.setText(Utils.getDateLine(notificationClass.time, "t"));
            // A repeatType of 1 shows a fixed string. Every other value uses getRepeatName.
            if (notificationClass.repeatType == 1) {
                holder.lnRepeat.setText(R.string.notifList1);
            } else {
                holder.lnRepeat.setText(notificationClass.getRepeatName());
            }
            return convertView;
        }
    }
}
