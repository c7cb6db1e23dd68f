/*
 * Lists the training complexes stored in a local SQLite database, highlights the active one and
 * shows its name, difficulty and counts in a header above the list. onViewCreated opens a readable
 * database that stays open for the fragment's whole life, and it wires up the add button and the
 * list's tap and long-press handlers. Each onStart rebuilds the list through updateUI and
 * refreshes the header through setComplexTop. The cursor from updateUI is shared with the inner
 * adapter, which reads rows from it on demand. That cursor stays open until the next updateUI
 * replaces it or onDestroy closes it together with the database. The adapter also reads and writes
 * the fragment's activeComplex and markedPos.
 */
package taltelin.mcardio;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.util.Locale;

import taltelin.mcardio.classes.Complex;
import taltelin.mcardio.classes.ComplexAdd;
import taltelin.mcardio.classes.DialogViewProgram;
import taltelin.mcardio.db.PDBHelper;

public class AllComplexes extends Fragment {

    @BindView(R.id.acName) TextView acName;
    @BindView(R.id.acCount) TextView acCount;
    @BindView(R.id.acCTrainDone) TextView acCTrainDone;
    @BindView(R.id.acCHard) ImageView acCHard;
    @BindView(R.id.acList) ListView listView;
    @BindView(R.id.acBottom) Button facAdd;
    Activity cont;
    PDBHelper helper;
    SQLiteDatabase sqlDB;
    Cursor cursor = null;
    Unbinder unbinder;
    /**
     * activeComplex holds the cid of the complex currently worked on. markedPos is the list
     * position last painted as marked, or -1 when no row has been drawn yet.
     */
    int activeComplex, markedPos;

    View rootView;

    static AllComplexes init() {
        return new AllComplexes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_all_complexes, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cont = getActivity();
        helper = new PDBHelper(cont);
        // This database is reused by every updateUI call and is closed only in onDestroy.
        sqlDB = helper.getReadableDatabase();
        rootView = view;
        activeComplex = Complex.getActiveComplex(cont);
        markedPos = -1;
        facAdd.setOnClickListener(v -> {
            ComplexAdd.createNameDialog(getActivity());
        });
        listView.setOnItemClickListener((parent, itemClicked, position, id) -> {
            TextView textView = itemClicked.findViewById(R.id.lcID);
            // The adapter's getItemId always returns 0, so the complex id is read back from the
            // text the adapter wrote into the row's lcID view.
            int cid = Integer.parseInt(textView.getText().toString());
            showComplex(cid);
        });
        listView.setOnItemLongClickListener((parent, itemClicked, position, id) -> {
            TextView textView = itemClicked.findViewById(R.id.lcID);
            int cid = Integer.parseInt(textView.getText().toString());
            // The callback reloads the active complex, since the edit may have changed it, and
            // then refreshes both the list and the header. Returning true consumes the long press,
            // so the tap handler does not also run.
            ComplexAdd.createNameDialog(cont, cid, () -> {
                activeComplex = Complex.getActiveComplex(cont);
                updateUI();
                setComplexTop(Complex.getActiveComplex(cont));
            });
            return true;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is rebuilt every time the fragment becomes visible, so complexes added or
        // edited elsewhere show up.
        updateUI();
        if (getActivity() != null) {
            getActivity().setTitle(cont.getString(R.string.menucomplex));
        }
        setComplexTop(activeComplex);
    }

    /**
     * Difficulty values other than 2 or 3 fall through to the hard1 image. The list rows also map
     * 4 and map unknown values to hard0, but the header does not.
     */
    private void setComplexTop(Integer activeComplex) {
        Complex complex = new Complex(cont, activeComplex);

        acName.setText(String.format("%s: %s", cont.getString(R.string.ac_workon), complex.name));
        switch (complex.hard) {
            case 1:
            default:
                acCHard.setImageResource(R.drawable.hard1);
                break;
            case 2:
                acCHard.setImageResource(R.drawable.hard2);
                break;
            case 3:
                acCHard.setImageResource(R.drawable.hard3);
                break;
        }
        acCount.setText(String.format(Locale.US, "%d", complex.trainCnt));
        acCTrainDone.setText(String.format(Locale.US, "%d", complex.trainCntDone));

    }

    private void updateUI() {
        // Each non-deleted complex is joined with a per-complex count of its train rows and a
        // count of those with cdonet > 0. The left join keeps complexes that have no train rows,
        // and the CASE turns their NULL totals into 0. For example, a complex with three rows, two
        // of them done, gives totalDays 3 and totalDaysCompleted 2, while one with no rows gives 0
        // and 0.
        String qu = "select t1._id as _id, cid, name, icon, payed, hard," +
                "     case when totalDays IS NULL then 0 else totalDays end as totalDays," +
                "    case when totalDaysCompleted IS NULL then 0 else totalDaysCompleted end as totalDaysCompleted" +
                " from tcomplex t1" +
                " left join (" +
                "select ccid, count(*) as totalDays, sum(case when cdonet > 0 then 1 else 0 end) as totalDaysCompleted from tcomplextrain group by ccid" +
                ") t2 on t1.cid=t2.ccid" +
                " where deleted=0 order by cid";

        // The adapter reads straight from this cursor, so the cursor has to stay open while the
        // list is shown. The previous list's cursor is closed, as its adapter is replaced below.
        if (cursor != null) cursor.close();
        cursor = sqlDB.rawQuery(qu, null);
        CustomAdapter sAdapter = new CustomAdapter(cont, cursor);
        listView.setAdapter(sAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which were bound in onCreateView.
        unbinder.unbind();

    }

    /**
     * The dialog gets both the chosen id and the active id. Its callback does work only when a
     * different complex was picked: it stores the new active id and reloads the list and header so
     * the highlight moves. The comparison unboxes complexId, so the ids are compared by value.
     */
    public void showComplex(Integer complexId) {
        DialogViewProgram.show(cont, () -> {
            if (complexId != activeComplex) {
                activeComplex = complexId;
                Complex.setActiveComplex(cont, activeComplex);
                updateUI();
                setComplexTop(activeComplex);
            }
        }, complexId, activeComplex);

    }

    interface OnFragmentInteractionListener {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor and the database are closed in separate try blocks, so a failure closing one
        // does not skip the other.
        try {
            if (cursor != null) cursor.close();
        } catch (Exception ignored) {
        }
        try {
            sqlDB.close();
            helper.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Binds each row straight from the shared cursor by position and caches nothing. getItem and
     * getItemId return placeholders, so row identity travels in the lcID text instead.
     */
    private class CustomAdapter extends BaseAdapter {
        private Context mContext;
        private Cursor mCursor;

        CustomAdapter(Context context, Cursor cursor) {
            mContext = context;
            mCursor = cursor;
        }

        @Override
        public int getCount() {
            return mCursor.getCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The cursor must be moved to this row before any column is read, because one cursor
            // serves every row.
            mCursor.moveToPosition(position);
            int cid = mCursor.getInt(mCursor.getColumnIndex("cid"));
            View v = convertView;
            if (v == null)
                v = LayoutInflater.from(mContext).inflate(R.layout.list_complexes, parent, false);
            // A recycled row may still carry the marked colour, so it is reset to white unless it
            // is the marked position and still holds the active cid. The active row is then
            // painted and its position is stored. For example, with active cid 5 at position 2,
            // row 2 is marked and markedPos becomes 2, while a row with cid 1 turns white.
            if (markedPos != position || cid != activeComplex)
                v.findViewById(R.id.lcLL).setBackgroundColor(ContextCompat.getColor(cont, R.color.white));
            if (cid == activeComplex) {
                markedPos = position;
                v.findViewById(R.id.lcLL).setBackgroundColor(ContextCompat.getColor(cont, R.color.markedElem));
            }
            //Hard
            switch (mCursor.getInt(mCursor.getColumnIndex("hard"))) {
                case 1:
                    ((ImageView) v.findViewById(R.id.lcHard)).setImageResource(R.drawable.hard1);
                    break;
                case 2:
                    ((ImageView) v.findViewById(R.id.lcHard)).setImageResource(R.drawable.hard2);
                    break;
                case 3:
                    ((ImageView) v.findViewById(R.id.lcHard)).setImageResource(R.drawable.hard3);
                    break;
                case 4:
                    ((ImageView) v.findViewById(R.id.lcHard)).setImageResource(R.drawable.hard4);
                    break;
                default:
                    ((ImageView) v.findViewById(R.id.lcHard)).setImageResource(R.drawable.hard0);
                    break;
            }
            ((TextView) v.findViewById(R.id.lcID)).setText(String.format(Locale.US, "%d", cid));

            ImageView iv = v.findViewById(R.id.lcIcon);

            Glide.with(mContext).load(Complex.getIconById(cid)).into(iv);

            ((TextView) v.findViewById(R.id.lcTrainCnt))
                    .setText(String.format(Locale.US, "%d", mCursor.getInt(mCursor.getColumnIndex("totalDays"))));
            ((TextView) v.findViewById(R.id.lcName))
                    .setText(cid <= Complex.PROGRAMS_COUNT ? Complex.getName(mContext, cid) : mCursor.getString(mCursor.getColumnIndex("name")));

            ((TextView) v.findViewById(R.id.lcDone)).setText(String.format(Locale.US, "%s %d %s %d",
                    cont.getString(R.string.ac_done_elem),
                    mCursor.getInt(mCursor.getColumnIndex("totalDaysCompleted")),
                    cont.getString(R.string.ac_done_from),
                    mCursor.getInt(mCursor.getColumnIndex("totalDays"))
            ));

            // When payed is above 0, the lock view is shown and lcISLocked gets "1"; otherwise the
            // lock view is hidden and lcISLocked gets "0".
            v.findViewById(R.id.lcLocked).setVisibility(mCursor.getInt(mCursor.getColumnIndex("payed")) <= 0 ? View.INVISIBLE : View.VISIBLE);
            ((TextView) v.findViewById(R.id.lcISLocked)).setText(mCursor.getInt(mCursor.getColumnIndex("payed")) > 0 ? "1" : "0");
            return v;
        }

    }
}
