package com.renvofen.tycorelib.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base types of the app's RecyclerView adapters.
 */
public final class RecyclerAdapter {

	private RecyclerAdapter() {
	}

	/**
	 * Holder of one row
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Position of the item the row was last filled with
		 */
		public int position = RecyclerView.NO_POSITION;

		public ViewHolder(final View itemView) {
			super(itemView);
		}
	}

	/**
	 * Adapter over a list of items (its data provider): one row per item, created by
	 * {@link #createView(ViewGroup, int)} and filled by {@link #updateView(ViewHolder, Object)}.
	 * Setting a new list redraws all rows. Each holder knows the position it was last filled for.
	 */
	public abstract static class BaseRecycleViewAdapter<T, VH extends ViewHolder> extends RecyclerView.Adapter<VH> {

		private List<T> mDataprovider;

		/**
		 * Show a new list of items, null for none
		 */
		public void setmDataprovider(final List<T> dataprovider) {
			mDataprovider = dataprovider;
			notifyDataSetChanged();
		}

		public List<T> getmDataprovider() {
			return mDataprovider;
		}

		/**
		 * @return the item at the position
		 */
		public T get(final int position) {
			return mDataprovider.get(position);
		}

		/**
		 * @return position of the item, -1 when it is not in the list
		 */
		public int indexOf(final Object object) {
			return mDataprovider == null ? -1 : mDataprovider.indexOf(object);
		}

		/**
		 * Remove an item and its row
		 * 
		 * @return true when the item was in the list
		 */
		public boolean remove(final Object object) {
			final int position = indexOf(object);
			if (position < 0) {
				return false;
			}
			mDataprovider.remove(position);
			notifyItemRemoved(position);
			return true;
		}

		@Override
		public int getItemCount() {
			return mDataprovider == null ? 0 : mDataprovider.size();
		}

		@Override
		public VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
			return createView(parent, viewType);
		}

		@Override
		public void onBindViewHolder(final VH holder, final int position) {
			holder.position = position;
			updateView(holder, get(position));
		}

		/**
		 * @return a new holder for a row of the view type
		 */
		protected abstract VH createView(ViewGroup parent, int viewType);

		/**
		 * Fill a row with its item
		 */
		protected abstract void updateView(VH holder, T item);
	}
}
