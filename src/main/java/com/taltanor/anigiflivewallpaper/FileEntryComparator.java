/*
 * Orders FileEntry objects by type first, with the higher type value first because the difference
 * is negated (left type 0 against right type 1 gives 1), then by name ignoring case.
 */
package com.taltanor.anigiflivewallpaper;

import java.util.Comparator;

final class FileEntryComparator implements Comparator {
	final fileList list;

	FileEntryComparator(fileList owner) {
		list = owner;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		int result = 0;
		FileEntry left = (FileEntry) lhs;
		FileEntry right = (FileEntry) rhs;
		/* フォルダ、ファイルを区別して表示 */
		result -= (left.getType() - right.getType());
		if (result == 0) {
			/* 名前順でソート */
			result = left.getName().compareToIgnoreCase(right.getName());
		}
		return result;
	}
}
