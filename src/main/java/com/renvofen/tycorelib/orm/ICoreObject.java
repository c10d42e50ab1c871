package com.renvofen.tycorelib.orm;

import java.util.List;

/**
 * Writes and deletes the rows of one local table for a list of value objects.
 * 
 * @param <T> type of the value objects stored in the table
 */
public interface ICoreObject<T> {

	/**
	 * Save all the given objects
	 * 
	 * @param list objects to store
	 * @throws Exception when the write fails
	 */
	public void saveAll(List<T> list) throws Exception;

	/**
	 * Delete the rows of the given objects
	 * 
	 * @param list objects to delete
	 * @throws Exception when the delete fails
	 */
	public void deleteAll(List<T> list) throws Exception;

	/**
	 * Delete every row of the table
	 * 
	 * @throws Exception when the delete fails
	 */
	public void deleteAll() throws Exception;
}
