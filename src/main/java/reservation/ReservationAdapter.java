/*
 * Shows a list of ReservationItem in a RecyclerView, one inflated item_reservation row each, and
 * hands taps back to MyPageFragment through the two click listener types. The list is kept by
 * reference, not copied, so the caller must notify the adapter after changing it.
 */
package reservation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mypage.InquiryClickListener;
import app.mypage.LabeledUrlClickListener;
import app.mypage.MyPageFragment;

import java.util.ArrayList;

import jp.co.galmetra.tbc_app.R;

/**
 * One row a reservation: date, course and store. A tap on the store opens its access map, the call
 * button dials the store; each only when the reservation carries what it needs.
 */
public final class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.ViewHolder> {
    public final ArrayList<ReservationItem> list;
    public final MyPageFragment fragment;

    public ReservationAdapter(ArrayList<ReservationItem> list, MyPageFragment myPageFragment) {
        this.list = list;
        this.fragment = myPageFragment;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView course;
        public final TextView store;
        public final ImageButton call;

        /**
         * The four row views are found once here and reused each time the row is bound to another
         * item.
         */
        public ViewHolder(View view) {
            super(view);
            this.date = view.findViewById(R.id.reservation_date);
            this.course = view.findViewById(R.id.reservation_course);
            this.store = view.findViewById(R.id.reservation_store);
            this.call = view.findViewById(R.id.reservation_call);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so that the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReservationItem item = list.get(position);
        holder.date.setText(item.date);
        holder.course.setText(item.course);
        holder.store.setText(item.store);
        // The access map needs the store id and a numeric brand, as the address link on My Page.
        if (item.storeId == null || item.storeId.isEmpty() || item.storeBrand == null || item.storeBrand.isEmpty()) {
            // Rows are recycled, so the listener is cleared here; otherwise a row would keep the
            // previous store's map link.
            holder.store.setOnClickListener(null);
        } else {
            holder.store.setOnClickListener(new LabeledUrlClickListener(fragment, item.storeId, item.storeBrand));
        }
        if (item.storeTel == null || item.storeTel.isEmpty()) {
            // A null or empty phone hides the button; the other branch sets VISIBLE again because
            // a recycled row may arrive hidden.
            holder.call.setVisibility(View.GONE);
        } else {
            holder.call.setVisibility(View.VISIBLE);
            holder.call.setOnClickListener(new InquiryClickListener(fragment, item.storeTel));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
