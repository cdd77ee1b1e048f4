package com.solrario.umengshare;

public final class R {
	public static final class anim {
	}

	public static final class color {
	}

	public static final class dimen {
	}

	public static final class drawable {
	}

	public static final class id {
	}

	public static final class layout {
	}

	public static final class string {
		public static final int app_name = 0x7f070019;
		public static final int pull_to_refresh_pull_label = 0x7f0700b1;
		public static final int pull_to_refresh_refreshing_label = 0x7f0700b3;
		public static final int pull_to_refresh_release_label = 0x7f0700b5;
	}

	public static final class style {
	}
}
