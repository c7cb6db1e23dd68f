/*
 * Fills a horizontal RecyclerView with one row per exercise id, each showing the exercise icon, a
 * work time and a rest or ready time, with a next marker between rows. show builds the adapter and
 * sends any row tap to SwipeViewOfExercises, passing the whole list joined with spaces and the
 * tapped position. All rows share the same three durations.
 */
package taltelin.mcardio.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

import taltelin.mcardio.R;
import taltelin.mcardio.SwipeViewOfExercises;
import taltelin.mcardio.classes.ExerciseData;

public class ShowSpinner2 {

    public static void show(Activity context, ArrayList<Integer> exercises, RecyclerView rv, int tRest, int tReady, int tDo, String title) {
        // A null context or list, or an empty list, returns before touching rv, so the view keeps
        // whatever layout manager and adapter it already had.
        if (context == null || exercises == null || exercises.size() == 0) return;
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(context, exercises, tRest, tReady, tDo);
        adapter.setClickListener((view, position) -> {
            // For ids [3, 7, 9] and a tap on the second row, this passes the list joined by
            // Utils.getStringFromList with a space separator, together with position 1.
            SwipeViewOfExercises.Start(context, Utils.getStringFromList(exercises, " "), position, title);
        });
        rv.setAdapter(adapter);
    }

    /**
     * Keeps the caller's list object itself, so later changes to it appear only after the adapter
     * is notified.
     */
    public static class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        /**
         * Seconds label printed after each duration number.
         */
        String sec;
        Context c;
        private ArrayList<Integer> exercises;
        private LayoutInflater mInflater;
        private ItemClickListener mClickListener;
        private int tRest, tReady, tDo;

        // data is passed into the constructor
         MyRecyclerViewAdapter(Context context, ArrayList<Integer> exercises, int tRest, int tReady, int tDo) {
            sec = context.getResources().getString(R.string.ShowSpinnerSec);
            this.mInflater = LayoutInflater.from(context);
            this.exercises = exercises;
            this.tRest = tRest;
            this.tReady = tReady;
            this.tDo = tDo;
            this.c = context;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.show_spinner, parent, false);
            return new ViewHolder(view);
        }

        // binds the data to the views in each row
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Visibility is only ever set to GONE here, never back; this holds because tDo, tReady
            // and tRest are the same for every row, so every recycled holder needs the same state.
            if( tDo == 0 ) holder.sspT1.setVisibility(View.GONE);
            if( tReady == 0 && tRest == 0 ) holder.sspT2.setVisibility(View.GONE);
            holder.sspT1.setText(String.format(Locale.US,"%d %s", tDo, sec));
            // The second label prefers rest over ready: tRest 0 with tReady 10 shows 10, and tRest
            // 15 shows 15 whatever tReady is. Locale.US keeps the digits in ASCII form.
            holder.sspT2.setText(String.format(Locale.US,"%d %s", tRest == 0 ? tReady : tRest, sec));
            Glide.with(c).load(ExerciseData.getIcon(c, exercises.get(position))).into(holder.sspI1);
            // Hides the arrow after the final row only, so in a list of three it shows on
            // positions 0 and 1.
            holder.ssNext.setVisibility(position == getItemCount()-1 ? View.GONE : View.VISIBLE);
        }

        // total number of rows
        @Override
        public int getItemCount() {
            return exercises.size();
        }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView sspT1, sspT2;
            ImageView sspI1;
            LinearLayout ssNext;
            ViewHolder(View itemView) {
                super(itemView);
                sspT1 = itemView.findViewById(R.id.sspT1);
                sspT2 = itemView.findViewById(R.id.sspT2);
                sspI1 = itemView.findViewById(R.id.sspI1);
                ssNext = itemView.findViewById(R.id.ssNext);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Passes the row's adapter position at the moment of the tap, which is the index
                // show forwards to the swipe view.
                if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        // convenience method for getting data at click position
        public Integer getItem(int id) {
            // Returns the boxed exercise id; an index outside the list throws
            // IndexOutOfBoundsException from the list.
            return exercises.get(id);
        }

        // allows clicks events to be caught
        void setClickListener(ItemClickListener itemClickListener) {
            this.mClickListener = itemClickListener;
        }

        // receives clicks on items
        public interface ItemClickListener {
            void onItemClick(View view, int position);
        }
    }
}
