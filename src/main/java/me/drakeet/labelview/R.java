package me.drakeet.labelview;

/** automatically generated */
public final class R {
	@SuppressWarnings("all")
	public static final class attr {
		public static final int leftText = 0x7f0100be;
		public static final int rightText = 0x7f0100bf;
		public static final int topText = 0x7f0100c0;
		public static final int bottomText = 0x7f0100c1;
		public static final int leftTextAppearance = 0x7f0100c2;
		public static final int rightTextAppearance = 0x7f0100c3;
		public static final int topTextAppearance = 0x7f0100c4;
		public static final int bottomTextAppearance = 0x7f0100c5;
	}

	@SuppressWarnings("all")
	public static final class styleable {
		public static final int LabelView_android_gravity = 0;
		public static final int LabelView_leftText = 1;
		public static final int LabelView_rightText = 2;
		public static final int LabelView_topText = 3;
		public static final int LabelView_bottomText = 4;
		public static final int LabelView_leftTextAppearance = 5;
		public static final int LabelView_rightTextAppearance = 6;
		public static final int LabelView_topTextAppearance = 7;
		public static final int LabelView_bottomTextAppearance = 8;

		public static final int[] LabelView = {0x010100af,
			0x7f0100be, 0x7f0100bf,
			0x7f0100c0, 0x7f0100c1,
			0x7f0100c2, 0x7f0100c3,
			0x7f0100c4, 0x7f0100c5};
	}

}
