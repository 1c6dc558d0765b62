/*
 * Gives named int identifiers to resources, one nested class per kind, so other code can refer to
 * a resource by name instead of by its number; the class declares no methods. Most nested classes
 * are flat lists of constants that do not refer to each other. Styleable is the exception: each of
 * its arrays is a run of consecutive Attr values, and each of its int constants is a position in
 * one of those arrays, so Styleable.View[Styleable.View_alpha] is element 50, which is Attr.alpha,
 * 2130772024. Reading an int constant initializes no class, while touching a Styleable array
 * initializes Styleable and builds all of its arrays.
 */
package com.quabetra;

/**
 * Every field is a static final int with a constant initializer, so Java copies the number into
 * each class that reads it when that class is compiled. After a value here changes, every reader
 * must be recompiled, or it keeps the old number. Each nested class uses its own block of 65536
 * values, and no two blocks overlap. The block starts are Attr 2130771968, Drawable 2130837504,
 * Layout 2130903040, Anim 2130968576, Raw 2131034112, Dimen 2131099648, String 2131165184, Style
 * 2131230720, Id 2131296256, Color 2131361792, StringArray 2131427328 and Xml 2131492864. For
 * example, 2130837504 = 2130771968 + 65536. So a value from one nested class never equals a value
 * from another.
 */
public final class ResourceIds {

    /**
     * Holds 22 ids from 2130968576 to 2130968597, offsets 0 to 21 of the Anim block with no gap.
     * Each value is one above the field declared before it, and the declarations follow the
     * character-code order of the names, so bottom_dialog_in (offset 1) precedes bottom_dialog_out
     * (offset 2) because 'i' sorts before 'o'. The same rule holds in Drawable, Layout and Raw. It
     * does not hold in Attr, Color, Dimen, Id, String, StringArray or Style, where a
     * later-declared name can hold a smaller value.
     */
    public static final class Anim {

        /**
         * Its value equals the Anim block start, so its offset is 2130968576 - 2130968576 = 0. The
         * Anim block covers 2130968576 to 2130968576 + 65535 = 2131034111, and 2131034111 + 1 =
         * 2131034112 is Raw.beep, so a range test on these two bounds separates animation ids from
         * raw ids. Every Anim value shown lies in the first 22 slots of that range.
         */
        public static final int anim_translate = 2130968576;
        /**
         * bottom_dialog_in (2130968577) and bottom_dialog_out (2130968578) are adjacent values, as
         * are top_dialog_in and top_dialog_out at 2130968590 and 2130968591, offsets 14 and 15.
         * The pairing comes from the names and this ordering only; no field links an in value to
         * its out value, so code that needs both reads both constants instead of adding one to the
         * other.
         */
        public static final int bottom_dialog_in = 2130968577;
        public static final int bottom_dialog_out = 2130968578;
        /**
         * channel_window_hide (offset 3) comes before channel_window_show (offset 4) only because
         * 'h' sorts before 's'; the value order says nothing about which one is used first.
         * Style.channel_window_anim (2131230752) lives in the Style block and is not computed from
         * either of these.
         */
        public static final int channel_window_hide = 2130968579;
        public static final int channel_window_show = 2130968580;
        /**
         * The four move_ entries take offsets 5 to 8 in the order left_in, left_out, right_in,
         * right_out, which is again character-code order: 'l' before 'r', then 'i' before 'o'. For
         * example, move_right_in_activity is 2130968576 + 7 = 2130968583.
         */
        public static final int move_left_in_activity = 2130968581;
        public static final int move_left_out_activity = 2130968582;
        public static final int move_right_in_activity = 2130968583;
        public static final int move_right_out_activity = 2130968584;
        public static final int news_detail_bottom_scale = 2130968585;
        /**
         * rotate, rotate1 and rotate2 are 2130968586, 2130968587 and 2130968588. A name that is a
         * prefix of another sorts first, and '1' sorts before '2', which gives this order. The
         * digit is part of the identifier only: rotate2 equals rotate + 2 here because of the
         * sort, not because one is derived from the other. Layout.roate (2130903160) is a
         * different name in a different block.
         */
        public static final int rotate = 2130968586;
        public static final int rotate1 = 2130968587;
        public static final int rotate2 = 2130968588;
        public static final int sport_bg_alpha = 2130968589;
        public static final int top_dialog_in = 2130968590;
        public static final int top_dialog_out = 2130968591;
        /**
         * The six entries with this long socialize prefix take offsets 16 to 21, 2130968592 to
         * 2130968597, the top of the class, because 'u' sorts after every other first letter used
         * in Anim. Each in entry is one below its out entry: fade_in 2130968592 and fade_out
         * 2130968593, shareboard_animation_in 2130968594 and its out entry 2130968595,
         * slide_in_from_bottom 2130968596 and slide_out_from_bottom 2130968597. The Style entry
         * ending in shareboard_animation, 2131230736, is a separate id.
         */
        public static final int umeng_socialize_fade_in = 2130968592;
        public static final int umeng_socialize_fade_out = 2130968593;
        public static final int umeng_socialize_shareboard_animation_in = 2130968594;
        public static final int umeng_socialize_shareboard_animation_out = 2130968595;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968596;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968597;
    }

    /**
     * Nine ids, 2131427328 to 2131427336, offsets 0 to 8 of the StringArray block with no gap. The
     * fields are declared alphabetically but numbered otherwise: ecg_measureres holds the block
     * start, although bp_err_new is declared first and holds offset 1. Code should not take the
     * first declared field to be the smallest value, or step through these by adding one to a
     * field declared next to it.
     */
    public static final class StringArray {

        /**
         * bp_err_new (2131427329) and ykb_err_desc (2131427330) are neighbors by value at offsets
         * 1 and 2, though far apart in the declarations; mian_tab_name follows them at offset 3
         * (2131427331).
         */
        public static final int bp_err_new = 2131427329;
        public static final int ecg_measureres = 2131427328;
        /**
         * Each codes entry here is exactly one above its names entry: health_count_cir_names is
         * 2131427334 and health_count_cir_codes 2131427335, step_count_cir_names 2131427332 and
         * step_count_cir_codes 2131427333. The two pairs are themselves adjacent, the step pair
         * first at offsets 4 and 5 and the health pair at 6 and 7, even though the health pair is
         * declared first.
         */
        public static final int health_count_cir_codes = 2131427335;
        public static final int health_count_cir_names = 2131427334;
        public static final int mian_tab_name = 2131427331;
        public static final int step_count_cir_codes = 2131427333;
        public static final int step_count_cir_names = 2131427332;
        /**
         * userLevelInfo holds 2131427336, offset 8, the largest value in the class. Nine fields
         * with nine distinct values from offset 0 to 8 leave no gap, and offset 9 is not used by
         * any field shown.
         */
        public static final int userLevelInfo = 2131427336;
        public static final int ykb_err_desc = 2131427330;
    }

    /**
     * Attribute ids run from absListViewStyle at 2130771968, offset 0, to slantedMode at
     * 2130772189, offset 221. Fields are declared in character-code order of name, so an
     * upper-case letter sorts before a lower-case one: scrollbarAlwaysDrawHorizontalTrack precedes
     * scrollbars. Values instead come in consecutive runs that match the Styleable arrays, so
     * names far apart here can be neighbors by value. Changing one of these values without
     * changing the Styleable array element that holds it breaks the rule that
     * Styleable.X[Styleable.X_y] equals Attr.y.
     */
    public static final class Attr {

        /**
         * absListViewStyle (offset 0) and listViewStyle (2130771969, offset 1) are the only two
         * Attr values outside every Styleable array. The arrays together cover the unbroken run
         * 2130771970 to 2130772189, each value once, so searching them for either of these two ids
         * finds nothing, and searching for any other Attr value finds exactly one array.
         */
        public static final int absListViewStyle = 2130771968;
        /**
         * 2130772040 is the last of the 67 values in Styleable.View, which begins at Attr.id,
         * 2130771974. Its position there is 2130772040 - 2130771974 = 66, the value of
         * Styleable.View_accessibilityFocusable; importantForAccessibility, 2130772039, is
         * position 65 just before it.
         */
        public static final int accessibilityFocusable = 2130772040;
        /**
         * 2130772048 lies in the ViewGroup run 2130772041 to 2130772050 at position 2130772048 -
         * 2130772041 = 7, matching Styleable.ViewGroup_addStatesFromChildren; alwaysDrawnWithCache
         * (2130772047) is position 6 and animateLayoutChanges (2130772041) position 0.
         */
        public static final int addStatesFromChildren = 2130772048;
        public static final int alpha = 2130772024;
        public static final int alwaysDrawnWithCache = 2130772047;
        public static final int animateLayoutChanges = 2130772041;
        public static final int animationCache = 2130772045;
        /**
         * The thirteen arc_ entries fill 2130772074 to 2130772086 in the order of
         * Styleable.ArcProgress, not of their names: arc_progress comes first at position 0 and
         * arc_angle second at position 1, although arc_angle is declared first. The position of
         * any of them is its value minus 2130772074; for example, arc_bottom_text gives 2130772085
         * - 2130772074 = 11, the value of Styleable.ArcProgress_arc_bottom_text.
         */
        public static final int arc_angle = 2130772075;
        public static final int arc_bottom_text = 2130772085;
        public static final int arc_bottom_text_size = 2130772086;
        public static final int arc_finished_color = 2130772079;
        public static final int arc_max = 2130772077;
        public static final int arc_progress = 2130772074;
        public static final int arc_stroke_width = 2130772076;
        public static final int arc_suffix_text = 2130772082;
        public static final int arc_suffix_text_padding = 2130772084;
        public static final int arc_suffix_text_size = 2130772083;
        public static final int arc_text_color = 2130772081;
        public static final int arc_text_size = 2130772080;
        public static final int arc_unfinished_color = 2130772078;
        /**
         * barBg (2130772174) is position 2130772174 - 2130772165 = 9 in the RsTopBar run that
         * starts with leftSrc; centerTextSize (2130772175) follows at 10 and ends the run, and
         * centerText (2130772166) is position 1. The run 2130772165 to 2130772175 sits between
         * roundedBorderColor (2130772164) and iconSrc (2130772176).
         */
        public static final int barBg = 2130772174;
        public static final int border_color = 2130772102;
        public static final int border_width = 2130772101;
        public static final int bottomEdgeSwipeOffset = 2130772136;
        public static final int cacheColorHint = 2130772057;
        public static final int centerText = 2130772166;
        public static final int centerTextSize = 2130772175;
        /**
         * choiceMode (2130772060) is position 2130772060 - 2130772051 = 9 of
         * Styleable.AbsListView. That run starts at listSelector (2130772051) and ends at
         * fastScrollAlwaysVisible (2130772061, position 10); cacheColorHint (2130772057) is
         * position 6 within it.
         */
        public static final int choiceMode = 2130772060;
        public static final int circleColor = 2130772130;
        public static final int clickToClose = 2130772138;
        public static final int clickable = 2130772010;
        public static final int clipChildren = 2130772042;
        public static final int clipToPadding = 2130772043;
        public static final int contentDescription = 2130772021;
        public static final int contentText = 2130772178;
        public static final int contentTextColor = 2130772181;
        public static final int descendantFocusability = 2130772049;
        public static final int dividerHeight = 2130772062;
        public static final int drag_edge = 2130772132;
        public static final int drawSelectorOnTop = 2130772052;
        public static final int drawingCacheQuality = 2130772014;
        public static final int duplicateParentState = 2130772016;
        public static final int fadeScrollbars = 2130771992;
        public static final int fadingEdge = 2130772002;
        public static final int fadingEdgeLength = 2130772004;
        public static final int fastScrollAlwaysVisible = 2130772061;
        public static final int fastScrollEnabled = 2130772058;
        public static final int filterTouchesWhenObscured = 2130772013;
        public static final int fitsSystemWindows = 2130771988;
        public static final int focusable = 2130771985;
        public static final int focusableInTouchMode = 2130771986;
        public static final int footerDividersEnabled = 2130772064;
        public static final int groupBtnCodeText = 2130772160;
        public static final int groupBtnNameText = 2130772159;
        public static final int hapticFeedbackEnabled = 2130772020;
        public static final int headerDividersEnabled = 2130772063;
        public static final int healthDetailDataName = 2130772155;
        public static final int healthDetailDataUnit = 2130772157;
        public static final int healthDetailDataValue = 2130772156;
        public static final int healthIconSrc = 2130772141;
        public static final int healthInputDataHintValue = 2130772153;
        public static final int healthInputDataName = 2130772151;
        public static final int healthInputDataUnit = 2130772154;
        public static final int healthInputDataValue = 2130772152;
        public static final int healthItemName = 2130772142;
        public static final int healthItemNameColor = 2130772145;
        public static final int healthItemNameSize = 2130772148;
        public static final int healthItemUnit = 2130772144;
        public static final int healthItemUnitColor = 2130772147;
        public static final int healthItemUnitSize = 2130772150;
        public static final int healthItemValue = 2130772143;
        public static final int healthItemValueColor = 2130772146;
        public static final int healthItemValueSize = 2130772149;
        public static final int healthKonwledgeContent = 2130772183;
        public static final int healthKonwledgeTitle = 2130772182;
        public static final int iconSrc = 2130772176;
        /**
         * Attr.id is 2130771974, element 0 of Styleable.View, and Styleable.View_id is 0. This
         * field and the nested class Id are unrelated: Id holds values in its own block, and Java
         * keeps Attr.id and ResourceIds.Id apart by case and by scope.
         */
        public static final int id = 2130771974;
        public static final int importantForAccessibility = 2130772039;
        public static final int isBack = 2130772173;
        public static final int isMyDeviceShow = 2130772180;
        public static final int isScrollContainer = 2130771991;
        public static final int isShowHealthWeight = 2130772158;
        public static final int isShowIcon = 2130772177;
        public static final int isShowLeft = 2130772171;
        public static final int isShowRight = 2130772172;
        public static final int isShowWarn = 2130772170;
        public static final int keepScreenOn = 2130772015;
        public static final int layerType = 2130772035;
        public static final int layoutAnimation = 2130772044;
        public static final int layoutDirection = 2130772036;
        public static final int leftEdgeSwipeOffset = 2130772133;
        public static final int leftPadding = 2130772068;
        public static final int leftSrc = 2130772165;
        public static final int lineColor = 2130772161;
        public static final int lineOrientation = 2130772162;
        public static final int lineSpacingExtra = 2130772073;
        public static final int listSelector = 2130772051;
        public static final int listViewStyle = 2130771969;
        public static final int loadingText = 2130772139;
        public static final int loadingTextAppearance = 2130772140;
        public static final int longClickable = 2130772011;
        public static final int minHeight = 2130772017;
        public static final int minWidth = 2130772018;
        /**
         * The nextFocus values are consecutive in the order Left 2130772005, Right 2130772006, Up
         * 2130772007, Down 2130772008, Forward 2130772009, positions 31 to 35 of Styleable.View.
         * nextFocusDown, for example, is 2130772008 - 2130771974 = 34, the value of
         * Styleable.View_nextFocusDown.
         */
        public static final int nextFocusDown = 2130772008;
        public static final int nextFocusForward = 2130772009;
        public static final int nextFocusLeft = 2130772005;
        public static final int nextFocusRight = 2130772006;
        public static final int nextFocusUp = 2130772007;
        public static final int onClick = 2130772022;
        public static final int overScrollFooter = 2130772066;
        public static final int overScrollHeader = 2130772065;
        public static final int overScrollMode = 2130772023;
        /**
         * padding and its six side entries run 2130771978 to 2130771984 in the order padding,
         * paddingLeft, paddingTop, paddingRight, paddingBottom, paddingStart, paddingEnd, so
         * Styleable.View_padding is 4 and Styleable.View_paddingEnd is 10. The declarations list
         * them by name as padding, Bottom, End, Left, Right, Start, Top, which hides that
         * sequence; positions come from the values, not from the listing.
         */
        public static final int padding = 2130771978;
        public static final int paddingBottom = 2130771982;
        public static final int paddingEnd = 2130771984;
        public static final int paddingLeft = 2130771979;
        public static final int paddingRight = 2130771981;
        public static final int paddingStart = 2130771983;
        public static final int paddingTop = 2130771980;
        /**
         * The seven pb entries form the ProgressButton run 2130772121 to 2130772127 in the order
         * pbBackground, pbForeground, pbDefaultText, pbTextSize, pbTextColor, pbMaxValue,
         * pbProgress. pbMaxValue is position 2130772126 - 2130772121 = 5 and pbProgress position
         * 6, matching the Styleable constants.
         */
        public static final int pbBackground = 2130772121;
        public static final int pbDefaultText = 2130772123;
        public static final int pbForeground = 2130772122;
        public static final int pbMaxValue = 2130772126;
        public static final int pbProgress = 2130772127;
        public static final int pbTextColor = 2130772125;
        public static final int pbTextSize = 2130772124;
        public static final int persistentDrawingCache = 2130772046;
        /**
         * The four pla entries are the lowest Styleable run, 2130771970 to 2130771973, right after
         * listViewStyle. plaLandscapeColumnNumber (2130771971) is position 1 of
         * Styleable.PinterestLikeAdapterView, ahead of plaColumnPaddingLeft (position 2) and
         * plaColumnPaddingRight (position 3), though it is declared after both.
         */
        public static final int plaColumnNumber = 2130771970;
        public static final int plaColumnPaddingLeft = 2130771972;
        public static final int plaColumnPaddingRight = 2130771973;
        public static final int plaLandscapeColumnNumber = 2130771971;
        /**
         * The eighteen psts entries fill 2130772103 to 2130772120 in the order of
         * Styleable.PagerSlidingTabStrip, beginning IndicatorColor, IndicatorHeight,
         * UnderlineColor, UnderlineHeight and ending TabTextAllCaps, TabTextAlpha,
         * TabTextFontFamily. pstsDividerColor is 2130772107 - 2130772103 = 4, and
         * pstsTabTextFontFamily is 2130772120 - 2130772103 = 17, the last position.
         */
        public static final int pstsDividerColor = 2130772107;
        public static final int pstsDividerPadding = 2130772109;
        public static final int pstsDividerWidth = 2130772108;
        public static final int pstsIndicatorColor = 2130772103;
        public static final int pstsIndicatorHeight = 2130772104;
        public static final int pstsPaddingMiddle = 2130772112;
        public static final int pstsScrollOffset = 2130772110;
        public static final int pstsShouldExpand = 2130772111;
        public static final int pstsTabBackground = 2130772114;
        public static final int pstsTabPaddingLeftRight = 2130772113;
        public static final int pstsTabTextAllCaps = 2130772118;
        public static final int pstsTabTextAlpha = 2130772119;
        public static final int pstsTabTextColor = 2130772116;
        public static final int pstsTabTextFontFamily = 2130772120;
        public static final int pstsTabTextSize = 2130772115;
        public static final int pstsTabTextStyle = 2130772117;
        public static final int pstsUnderlineColor = 2130772105;
        public static final int pstsUnderlineHeight = 2130772106;
        /**
         * radius (2130772128), strokeWidth (2130772129), circleColor (2130772130) and ringColor
         * (2130772131) are the TasksCompletedView run, positions 0 to 3. Only the Styleable array
         * shows that these generically named fields belong together, since the declarations
         * scatter them by name.
         */
        public static final int radius = 2130772128;
        public static final int requiresFadingEdge = 2130772003;
        public static final int rightEdgeSwipeOffset = 2130772134;
        public static final int rightFirstSrc = 2130772168;
        public static final int rightPadding = 2130772067;
        public static final int rightSrc = 2130772167;
        public static final int ringColor = 2130772131;
        public static final int rotation = 2130772029;
        public static final int rotationX = 2130772030;
        public static final int rotationY = 2130772031;
        /**
         * roundedBorderThickness (2130772163) and roundedBorderColor (2130772164) make up
         * Styleable.RsRoundedimageview, thickness at position 0 and color at 1, the reverse of
         * their declaration order. border_width (2130772101) and border_color (2130772102) form
         * the separate CircleImageView run.
         */
        public static final int roundedBorderColor = 2130772164;
        public static final int roundedBorderThickness = 2130772163;
        public static final int saveEnabled = 2130772012;
        public static final int scaleX = 2130772032;
        public static final int scaleY = 2130772033;
        public static final int scrollX = 2130771976;
        public static final int scrollY = 2130771977;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772000;
        public static final int scrollbarAlwaysDrawVerticalTrack = 2130772001;
        public static final int scrollbarDefaultDelayBeforeFade = 2130771994;
        public static final int scrollbarFadeDuration = 2130771993;
        public static final int scrollbarSize = 2130771995;
        public static final int scrollbarStyle = 2130771990;
        public static final int scrollbarThumbHorizontal = 2130771996;
        public static final int scrollbarThumbVertical = 2130771997;
        public static final int scrollbarTrackHorizontal = 2130771998;
        public static final int scrollbarTrackVertical = 2130771999;
        public static final int scrollbars = 2130771989;
        public static final int scrollingCache = 2130772054;
        public static final int show_mode = 2130772137;
        /**
         * The six slanted entries end the Attr values: slantedTextSize (2130772184) is position 0
         * of Styleable.RsSlantedTextView, and slantedMode (2130772189) is position 5 and the
         * highest Attr value, offset 221. slantedBackgroundColor, declared first of the six, is
         * position 1.
         */
        public static final int slantedBackgroundColor = 2130772185;
        public static final int slantedLength = 2130772188;
        public static final int slantedMode = 2130772189;
        public static final int slantedText = 2130772186;
        public static final int slantedTextColor = 2130772187;
        public static final int slantedTextSize = 2130772184;
        public static final int smoothScrollbar = 2130772059;
        public static final int soundEffectsEnabled = 2130772019;
        public static final int splitMotionEvents = 2130772050;
        public static final int stackFromBottom = 2130772053;
        public static final int strokeWidth = 2130772129;
        public static final int tag = 2130771975;
        /**
         * The fourteen tcv entries fill 2130772087 to 2130772100 in the order of
         * Styleable.TagCloudView; tcvTagResId, last at 2130772100, is position 13, and
         * tcvCanTagClick (2130772099) is 12. Read by value, tcvTextColor (position 1) directly
         * follows tcvBackground, which the alphabetical listing hides.
         */
        public static final int tcvBackground = 2130772087;
        public static final int tcvBorder = 2130772089;
        public static final int tcvBorderItem = 2130772091;
        public static final int tcvCanTagClick = 2130772099;
        public static final int tcvEndText = 2130772097;
        public static final int tcvItemBorderHorizontal = 2130772093;
        public static final int tcvItemBorderVertical = 2130772092;
        public static final int tcvRightResId = 2130772098;
        public static final int tcvShowEndText = 2130772095;
        public static final int tcvShowRightImg = 2130772096;
        public static final int tcvSingleLine = 2130772094;
        public static final int tcvTagResId = 2130772100;
        public static final int tcvTextColor = 2130772088;
        public static final int tcvTextSize = 2130772090;
        public static final int textAlignment = 2130772038;
        public static final int textColor = 2130772072;
        public static final int textDirection = 2130772037;
        public static final int textFilterEnabled = 2130772055;
        public static final int textSize = 2130772071;
        /**
         * textwidth (2130772069), typeface (2130772070), textSize (2130772071), textColor
         * (2130772072) and lineSpacingExtra (2130772073) form the CYTextView run, positions 0 to
         * 4. Despite their generic names, textSize and textColor lie outside Styleable.View, whose
         * run ends at 2130772040.
         */
        public static final int textwidth = 2130772069;
        public static final int topEdgeSwipeOffset = 2130772135;
        public static final int transcriptMode = 2130772056;
        public static final int transformPivotX = 2130772027;
        public static final int transformPivotY = 2130772028;
        public static final int translationX = 2130772025;
        public static final int translationY = 2130772026;
        public static final int typeface = 2130772070;
        public static final int valueText = 2130772179;
        public static final int verticalScrollbarPosition = 2130772034;
        public static final int visibility = 2130771987;
        /**
         * warnSrc (2130772169) is position 4 of RsTopBar, between rightFirstSrc (2130772168,
         * position 3) and isShowWarn (2130772170, position 5); leftSrc (2130772165) is position 0.
         * It is the last field declared in Attr but not the largest value, which belongs to
         * slantedMode.
         */
        public static final int warnSrc = 2130772169;
    }

    /**
     * Color ids run from 2131361792, offset 0, to 2131361946, offset 154. Declarations are in
     * character-code order of name, so whiteGray follows white and precedes yellow, while the
     * values follow no visible order: bg is 2131361811 and bgcolor 2131361805. Similar names
     * therefore give no arithmetic relation; each color id must be read by its own name.
     */
    public static final class Color {

        /**
         * bg and its variants sit at unrelated offsets from 2131361792: bg 19, bg_blue 67, bg_gray
         * 65, bg_unlogin 68 and bgcolor 13. For example, bg_blue is 2131361859 - 2131361792 = 67.
         * Even bg_gray and bg_blue, two apart, have fram_gray (2131361858) between them.
         */
        public static final int bg = 2131361811;
        public static final int bg_blue = 2131361859;
        public static final int bg_gray = 2131361857;
        public static final int bg_unlogin = 2131361860;

        public static final int bgcolor = 2131361805;
        /**
         * black (2131361808), black2 (2131361828) and black_25 (2131361873) are offsets 16, 36 and
         * 81. The suffixes are part of the names only: black2 is not black + 2, which is orange
         * (2131361810), and black_25 is not black + 25.
         */
        public static final int black = 2131361808;
        public static final int black2 = 2131361828;
        public static final int black_25 = 2131361873;
        /**
         * blue (2131361825) stands apart from blue_12 (2131361869) and blue_13 (2131361870); only
         * the two suffixed entries are adjacent, at offsets 77 and 78.
         */
        public static final int blue = 2131361825;
        public static final int blue_12 = 2131361869;
        public static final int blue_13 = 2131361870;

        public static final int bottom_share_bg = 2131361841;
        public static final int buttom_buttom = 2131361832;

        public static final int buttom_centre = 2131361831;
        public static final int buttom_top = 2131361830;
        public static final int chart_bg = 2131361903;
        public static final int chart_color = 2131361906;

        public static final int chart_line_color = 2131361905;
        public static final int chatblue = 2131361878;
        public static final int chatyellow = 2131361879;
        public static final int checkblue = 2131361880;
        public static final int checkdec = 2131361882;
        public static final int checkhead = 2131361883;
        public static final int checknumber = 2131361881;

        /**
         * triangle (2131361935), circle (2131361936) and rect (2131361937) are consecutive in that
         * order, followed by view_bg (2131361938) and the shadow entry (2131361939), then
         * dialog_bg (2131361940). That run does not follow the names, so circle being one above
         * triangle is a fact of these numbers only.
         */
        public static final int circle = 2131361936;
        public static final int circlegray = 2131361885;
        public static final int click_color = 2131361829;
        public static final int coffee = 2131361827;
        public static final int dark_gray = 2131361868;
        public static final int datenone = 2131361886;

        public static final int detail_content_bg = 2131361874;
        public static final int dialog_bg = 2131361940;
        /**
         * dialog_btn_font_color_selector (2131361941), dl_02_01_tj_button_textcolor_selector
         * (2131361942), font_style_color (2131361943), rb_font_color_selector (2131361944),
         * rb_font_color_selector2 (2131361945) and tap_strip_font_color_selector (2131361946) hold
         * the six largest Color values, offsets 149 to 154, in name order. No other Color field
         * reaches 2131361941.
         */
        public static final int dialog_btn_font_color_selector = 2131361941;
        public static final int disco_bottom_bg_color = 2131361922;
        public static final int disco_news_bg_press = 2131361892;

        public static final int disco_news_date = 2131361890;
        public static final int disco_news_divide = 2131361891;
        public static final int disco_news_title = 2131361889;
        public static final int disco_setting_bg_color = 2131361921;
        public static final int disco_software_btn_fg = 2131361893;

        public static final int disco_software_divide = 2131361894;
        public static final int disco_software_open = 2131361895;
        public static final int dl_02_01_tj_button_textcolor_selector = 2131361942;
        public static final int finished_color = 2131361839;
        public static final int font_style_color = 2131361943;

        public static final int fram_gray = 2131361858;
        /**
         * gray (2131361818) and grey (2131361930) are different identifiers with different values,
         * offsets 26 and 138; the spelling chooses the id. gray_23, gray_24 and gray_25 are
         * 2131361876, 2131361872 and 2131361867, so their values fall as the suffix rises.
         */
        public static final int gray = 2131361818;
        public static final int gray_23 = 2131361876;
        public static final int gray_24 = 2131361872;
        public static final int gray_25 = 2131361867;
        public static final int gray_font_text_color = 2131361917;
        public static final int green = 2131361849;
        public static final int grey = 2131361930;
        public static final int health_popup_bg_color = 2131361925;
        public static final int health_popup_item_press_bg_color = 2131361926;
        public static final int hint_font_text_color = 2131361915;
        public static final int hint_text_color = 2131361866;
        public static final int infomation_bg = 2131361932;
        public static final int light_blue = 2131361819;
        public static final int light_gray = 2131361821;
        public static final int light_gray2 = 2131361837;

        public static final int light_orange = 2131361826;
        public static final int lightblue = 2131361812;
        public static final int lightorange = 2131361813;
        public static final int linegray = 2131361884;
        public static final int login_bottom_bg = 2131361862;
        public static final int login_btn_end_color = 2131361909;
        public static final int login_edittext_color = 2131361908;

        public static final int login_other_font_color = 2131361911;
        public static final int login_rigster_font_color = 2131361910;
        public static final int login_rigster_text_color = 2131361863;
        public static final int login_thrid_count_text_color = 2131361865;

        public static final int login_try_use_text_color = 2131361864;
        public static final int main_font_text_color = 2131361914;
        public static final int main_health_item_alarm_color = 2131361923;
        public static final int main_health_item_name_color = 2131361924;
        public static final int main_sport_green = 2131361840;
        public static final int menu_bg = 2131361835;
        public static final int menu_name = 2131361833;
        public static final int menu_name_unselected = 2131361834;
        public static final int menu_top_line = 2131361836;
        public static final int mine_bottom_bg_color = 2131361927;
        public static final int nav_font_color_select = 2131361907;
        public static final int nomalGray = 2131361824;
        public static final int normal_bg = 2131361931;

        public static final int orange = 2131361810;
        public static final int orange_red = 2131361822;
        public static final int possible_result_points = 2131361899;
        public static final int progress_100 = 2131361875;
        public static final int progress_bg = 2131361933;

        public static final int progress_color = 2131361934;
        public static final int ranking_font_color = 2131361904;
        public static final int rb_font_color_selector = 2131361944;
        public static final int rb_font_color_selector2 = 2131361945;
        public static final int recordbg = 2131361877;

        public static final int rect = 2131361937;
        public static final int red = 2131361814;
        public static final int red_33 = 2131361871;
        public static final int result_view = 2131361897;
        public static final int rs_font_text_color = 2131361929;

        public static final int rs_main_bg_color = 2131361916;
        public static final int search_text_color = 2131361887;
        /**
         * Color.shadow and Drawable.shadow share a name but not a value, and each refers only to
         * its own block.
         */
        public static final int shadow = 2131361939;
        public static final int splash_text_white = 2131361806;
        public static final int sport_arc_finished_color = 2131361919;

        public static final int sport_arc_unfinished_color = 2131361918;
        public static final int sport_botoom_vertical_line = 2131361920;
        public static final int sport_weather_font_color = 2131361928;
        /**
         * step_count_color is 2131361845, and step_count_color1 to step_count_color3 are
         * 2131361846 to 2131361848, so step_count_colorK equals 2131361845 + K for K from 1 to 3,
         * with the bare name in the place of K = 0. green (2131361849) directly follows the run.
         */
        public static final int step_count_color = 2131361845;
        public static final int step_count_color1 = 2131361846;

        public static final int step_count_color2 = 2131361847;
        public static final int step_count_color3 = 2131361848;
        public static final int step_history_background = 2131361842;
        public static final int step_history_steps_color = 2131361843;
        public static final int step_history_time_color = 2131361844;

        public static final int step_history_weekday = 2131361861;
        public static final int tab_strip_bg_pressed = 2131361896;
        public static final int tag_color = 2131361902;

        public static final int tap_strip_font_color_selector = 2131361946;
        public static final int topbar_end_color = 2131361912;
        public static final int topbar_start_color = 2131361913;
        /**
         * transparent (2131361820) and Style.Transparent (2131230743) differ only in the case of
         * the first letter, which Java treats as a different name, and they are in different
         * blocks. transparentdarkgray (2131361815) and transparentgray (2131361816) are adjacent,
         * five and four below this value.
         */
        public static final int transparent = 2131361820;
        public static final int transparentdarkgray = 2131361815;

        public static final int transparentgray = 2131361816;
        public static final int triangle = 2131361935;
        public static final int txt_black = 2131361850;
        public static final int txt_blue = 2131361807;
        public static final int txt_blue1 = 2131361856;

        /**
         * txt_green (2131361853), txt_green1 (2131361854) and txt_green2 (2131361855) are
         * consecutive, and txt_blue1 (2131361856) follows them, but txt_blue itself is 2131361807,
         * far below. txt_black (2131361850) and txt_gray (2131361852) are two apart, with white
         * (2131361851) between them.
         */
        public static final int txt_circle = 2131361900;
        public static final int txt_gray = 2131361852;
        public static final int txt_green = 2131361853;
        public static final int txt_green1 = 2131361854;
        public static final int txt_green2 = 2131361855;

        public static final int txt_orange = 2131361809;
        public static final int txt_start = 2131361901;
        /**
         * The thirteen entries with this socialize prefix take the lowest Color values, 2131361792
         * to 2131361804, offsets 0 to 12 with no gap; the entry ending in comments_bg holds the
         * block start. bgcolor (2131361805) is the first value above the group.
         */
        public static final int umeng_socialize_color_group = 2131361793;
        public static final int umeng_socialize_comments_bg = 2131361792;
        public static final int umeng_socialize_divider = 2131361796;

        public static final int umeng_socialize_edit_bg = 2131361803;
        public static final int umeng_socialize_grid_divider_line = 2131361804;
        public static final int umeng_socialize_list_item_bgcolor = 2131361795;
        public static final int umeng_socialize_list_item_textcolor = 2131361794;
        public static final int umeng_socialize_text_friends_list = 2131361799;

        public static final int umeng_socialize_text_share_content = 2131361800;
        public static final int umeng_socialize_text_time = 2131361797;
        public static final int umeng_socialize_text_title = 2131361798;
        public static final int umeng_socialize_text_ucenter = 2131361802;
        public static final int umeng_socialize_ucenter_bg = 2131361801;

        /**
         * unfinished_color (2131361838) and finished_color (2131361839) are adjacent, and
         * main_sport_green (2131361840) follows. sport_arc_unfinished_color (2131361918) and
         * sport_arc_finished_color (2131361919) repeat the pairing with unfinished first. These
         * are Color ids; Attr.arc_unfinished_color (2130772078) and Attr.arc_finished_color
         * (2130772079) are attribute ids in another block.
         */
        public static final int unfinished_color = 2131361838;
        public static final int update_tit_bg = 2131361888;
        public static final int view_bg = 2131361938;
        public static final int viewfinder_mask = 2131361898;
        /**
         * white is 2131361851, offset 59; whiteGray (2131361823) and splash_text_white
         * (2131361806) are separate ids, and whiteGray resolves only with its upper-case G.
         */
        public static final int white = 2131361851;

        public static final int whiteGray = 2131361823;
        /**
         * yellow (2131361817) is the last Color field declared but only offset 25, so a field's
         * place in the listing gives no bound on its value in this class.
         */
        public static final int yellow = 2131361817;
    }

    /**
     * Twenty ids from 2131099648 to 2131099667, offsets 0 to 19 with no gap.
     * activity_horizontal_margin and activity_vertical_margin hold offsets 0 and 1, and
     * alphabet_size offset 2. The declarations are alphabetical while the values are not, so
     * xxxh_font_size, declared last, sits at offset 5.
     */
    public static final class Dimen {

        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int alphabet_size = 2131099650;
        /**
         * button_margin (2131099667) holds the largest Dimen value, offset 19, and
         * comment_marginleft (2131099666) is just below it, although both are declared near the
         * top.
         */
        public static final int button_margin = 2131099667;
        public static final int comment_marginleft = 2131099666;
        /**
         * The four detail_ sizes are consecutive by value in the order content 2131099661,
         * origlink 2131099662, fav 2131099663, recommend 2131099664; health_footer_height
         * (2131099660) sits just below them and mask_guide_role_marginleft (2131099665) just
         * above.
         */
        public static final int detail_content_text_size = 2131099661;
        public static final int detail_fav_text_size = 2131099663;
        public static final int detail_origlink_text_size = 2131099662;
        public static final int detail_recommend_size = 2131099664;
        /**
         * The seven font size ids are consecutive by value in the order xxxh 2131099653, xh
         * 2131099654, h 2131099655, hm 2131099656, m 2131099657, l 2131099658, s 2131099659, which
         * the alphabetical listing hides. An id's numeric order says nothing about the size stored
         * under it.
         */
        public static final int h_font_size = 2131099655;
        public static final int health_footer_height = 2131099660;
        public static final int hm_font_size = 2131099656;
        public static final int l_font_size = 2131099658;
        public static final int m_font_size = 2131099657;
        public static final int mask_guide_role_marginleft = 2131099665;
        public static final int s_font_size = 2131099659;
        /**
         * The two socialize pad window entries are offsets 3 and 4, height at 2131099651 and width
         * at 2131099652, right after alphabet_size at offset 2.
         */
        public static final int umeng_socialize_pad_window_height = 2131099651;
        public static final int umeng_socialize_pad_window_width = 2131099652;
        public static final int xh_font_size = 2131099654;
        public static final int xxxh_font_size = 2131099653;
    }

    /**
     * Holds 472 ids from 2130837504 to 2130837975, offsets 0 to 471, each one greater than the
     * field declared before it. The declaration order is character-code order of the names, so in
     * this class a name that sorts later always holds a larger value. A sorted search over the
     * names thus finds the same rank as one over the values, and that rank equals the offset.
     */
    public static final class Drawable {
        /**
         * app_loading_failure sits at the block start, offset 0, because 'a' is the lowest first
         * letter used; background_icon_01 to background_icon_04 follow at 2130837505 to
         * 2130837508.
         */
        public static final int app_loading_failure = 2130837504;
        public static final int background_icon_01 = 2130837505;
        public static final int background_icon_02 = 2130837506;
        public static final int background_icon_03 = 2130837507;
        public static final int background_icon_04 = 2130837508;

        public static final int bg_view_enter_edit = 2130837509;
        public static final int bg_view_enter_edit_left_selector = 2130837510;
        public static final int bg_view_enter_edit_right_selector = 2130837511;
        public static final int btn_all_popup_left02_normal = 2130837512;

        public static final int btn_all_popup_left02_pressed = 2130837513;
        public static final int btn_all_popup_right02_normal = 2130837514;
        public static final int btn_all_popup_right02_pressed = 2130837515;
        public static final int btn_mine_navbg_normal = 2130837516;
        public static final int btn_minepage_weixinlogin_check_normal = 2130837517;

        public static final int btn_minepage_weixinlogin_check_selected = 2130837518;
        public static final int btn_minepage_weixinlogin_check_selector = 2130837519;
        /**
         * ch_def_normal (2130837520) precedes channel_background (2130837521) because after the
         * shared 'ch' the next characters are '_' and 'a', and '_' (95) sorts below 'a' (97). The
         * same rule places btn_mine_navbg_normal (2130837516) before
         * btn_minepage_weixinlogin_check_normal (2130837517).
         */
        public static final int ch_def_normal = 2130837520;
        public static final int channel_background = 2130837521;
        public static final int channel_go_selector = 2130837522;

        public static final int channel_icon01_normal = 2130837523;
        public static final int channel_icon01_press = 2130837524;
        public static final int channel_icon02_normal = 2130837525;
        public static final int channel_icon02_press = 2130837526;
        public static final int channel_label01_select = 2130837527;

        public static final int channel_label02_select = 2130837528;
        public static final int channel_label03_select = 2130837529;
        public static final int channel_select_normal = 2130837530;
        public static final int channel_select_press = 2130837531;
        public static final int channel_selected_icon = 2130837532;

        /**
         * color_ch19 to color_ch35 run from 2130837533 to 2130837549, so color_chN equals
         * 2130837533 + (N - 19) for N from 19 to 35; color_ch27, for example, is 2130837533 + 8 =
         * 2130837541. The relation holds because all these suffixes have two digits, and two-digit
         * suffixes sort like the numbers they spell.
         */
        public static final int color_ch19 = 2130837533;
        public static final int color_ch20 = 2130837534;
        public static final int color_ch21 = 2130837535;
        public static final int color_ch22 = 2130837536;
        public static final int color_ch23 = 2130837537;

        public static final int color_ch24 = 2130837538;
        public static final int color_ch25 = 2130837539;
        public static final int color_ch26 = 2130837540;
        public static final int color_ch27 = 2130837541;
        public static final int color_ch28 = 2130837542;

        public static final int color_ch29 = 2130837543;
        public static final int color_ch30 = 2130837544;
        public static final int color_ch31 = 2130837545;
        public static final int color_ch32 = 2130837546;
        public static final int color_ch33 = 2130837547;

        public static final int color_ch34 = 2130837548;
        public static final int color_ch35 = 2130837549;
        public static final int comments_background_line = 2130837550;
        public static final int comments_btn_normal = 2130837551;
        public static final int comments_btn_press = 2130837552;

        public static final int comments_enter_line = 2130837553;
        public static final int comments_icon_report_normal = 2130837554;
        public static final int comments_icon_report_press = 2130837555;
        public static final int comments_load_icon = 2130837556;
        public static final int corner_gray_bg = 2130837557;

        public static final int delete_btn_nomarl = 2130837558;
        public static final int delete_btn_press = 2130837559;
        public static final int delete_btn_selector = 2130837560;
        public static final int dialog_cancel_selector = 2130837561;
        public static final int dialog_confirm_selector = 2130837562;

        public static final int dis_load_background = 2130837563;
        public static final int dis_loading_logo = 2130837564;
        public static final int dis_loading_mask = 2130837565;
        public static final int dis_loading_text = 2130837566;
        public static final int dis_pic_weekly = 2130837567;

        public static final int dis_push2_logo = 2130837568;
        public static final int disco_detail_bottom_btn_bg = 2130837569;
        public static final int disco_detail_bottom_btn_selector = 2130837570;
        public static final int disco_detail_bottom_collectioin_selector = 2130837571;
        public static final int disco_detail_bottom_icon01_normal = 2130837572;

        public static final int disco_detail_bottom_icon01_press = 2130837573;
        public static final int disco_detail_bottom_icon02_normal = 2130837574;
        public static final int disco_detail_bottom_icon02_press = 2130837575;
        public static final int disco_detail_bottom_praise_selector = 2130837576;
        public static final int disco_news_bg_color_selector = 2130837577;

        public static final int disco_software_progress_download = 2130837578;
        public static final int disco_webview_progress = 2130837579;
        public static final int discover_banner_tip01 = 2130837580;
        public static final int discover_banner_tip02 = 2130837581;
        public static final int discovery_player_icon = 2130837582;

        public static final int dl_02_01_bj = 2130837583;
        public static final int dl_02_01_box_bj = 2130837584;
        public static final int dl_02_01_box_bj_line = 2130837585;
        public static final int dl_02_01_dl_button_default_zb = 2130837586;
        public static final int dl_02_01_dl_button_pressed_zb = 2130837587;

        public static final int dl_02_01_dl_button_selected_zb = 2130837588;
        public static final int dl_02_01_dl_button_selector_zb = 2130837589;
        public static final int dl_02_01_kszc_button_default_yb = 2130837590;
        public static final int dl_02_01_kszc_button_pressed_yb = 2130837591;
        public static final int dl_02_01_kszc_button_selected_yb = 2130837592;

        public static final int dl_02_01_kszc_button_selector_yb = 2130837593;
        public static final int dl_02_01_nav_icon_default_fh = 2130837594;
        public static final int dl_02_01_nav_icon_selected_fh = 2130837595;
        public static final int dl_02_01_nav_icon_seletor_fh = 2130837596;
        public static final int dl_02_01_tj_button_default = 2130837597;

        public static final int dl_02_01_tj_button_disabled = 2130837598;
        public static final int dl_02_01_tj_button_pressed = 2130837599;
        public static final int dl_02_01_tj_button_selector = 2130837600;
        public static final int dl_02_01_yj_icon_default = 2130837601;
        public static final int dl_02_01_yj_icon_selected = 2130837602;

        public static final int dl_02_01_yj_icon_selector = 2130837603;
        public static final int dl_btn_selector = 2130837604;
        public static final int dot_focus = 2130837605;
        public static final int dot_normal = 2130837606;
        public static final int dot_selector = 2130837607;

        public static final int download_btn_nomarl = 2130837608;
        public static final int download_btn_press = 2130837609;
        public static final int download_delete_normal = 2130837610;
        public static final int download_delete_press = 2130837611;
        public static final int download_progress_blue = 2130837612;
        public static final int du_btn_selector = 2130837613;

        public static final int fxsy_07_01_nav_default_sz = 2130837614;
        public static final int fxsy_07_01_nav_pressed_sz = 2130837615;
        public static final int fxsy_07_01_nav_seletor_sz = 2130837616;
        public static final int fxsy_07_02_box_button_default = 2130837617;
        public static final int fxsy_07_02_box_button_selected = 2130837618;

        public static final int fxsy_07_02_box_button_seletor = 2130837619;
        public static final int gywm_06_06_logo = 2130837620;
        public static final int healthy_charts_bg01 = 2130837621;
        public static final int healthy_charts_bg02 = 2130837622;
        public static final int healthy_charts_bg03 = 2130837623;
        public static final int home_icon_ggy_qdy = 2130837624;
        public static final int home_icon_logo_qdy = 2130837625;

        public static final int hui = 2130837626;
        public static final int ic_delete = 2130837627;
        public static final int ic_launcher = 2130837628;
        public static final int icon = 2130837629;
        public static final int icon_loading_data = 2130837630;
        public static final int icon_view_no_data = 2130837631;

        public static final int index_banner_pt_highlight = 2130837632;
        public static final int index_banner_pt_normal = 2130837633;
        public static final int index_searchbar_delete = 2130837634;
        public static final int index_searchbar_delete_pressed = 2130837635;
        public static final int index_searchbar_delete_selector = 2130837636;

        public static final int info_background_icon = 2130837637;
        public static final int info_bar_background = 2130837638;
        public static final int info_icon01_normal = 2130837639;
        public static final int info_icon01_press = 2130837640;
        public static final int info_icon01_rollout = 2130837641;

        public static final int info_icon02_normal = 2130837642;
        public static final int info_icon02_press = 2130837643;
        public static final int info_icon03_normal = 2130837644;
        public static final int info_icon03_press = 2130837645;
        public static final int info_icon04_normal = 2130837646;

        public static final int info_icon04_press = 2130837647;
        public static final int info_icon04_rollout = 2130837648;
        public static final int info_icon_origlink = 2130837649;
        public static final int info_icon_push = 2130837650;
        public static final int info_icon_recommend = 2130837651;

        public static final int info_icon_share = 2130837652;
        public static final int info_list_selector = 2130837653;
        public static final int info_loading_failure = 2130837654;
        public static final int jbtj_03_02_all_button_default_yb = 2130837655;
        public static final int jbtj_03_02_all_button_default_zb = 2130837656;

        public static final int jbtj_03_02_all_button_default_zj = 2130837657;
        public static final int jbtj_03_02_all_button_pressed_yb = 2130837658;
        public static final int jbtj_03_02_all_button_pressed_zb = 2130837659;
        public static final int jbtj_03_02_all_button_pressed_zj = 2130837660;
        public static final int jbtj_03_02_all_button_selected_yb = 2130837661;

        public static final int jbtj_03_02_all_button_selected_zb = 2130837662;
        public static final int jbtj_03_02_all_button_selected_zj = 2130837663;
        public static final int jbtj_03_02_all_button_selector_yb = 2130837664;
        public static final int jbtj_03_02_all_button_selector_zb = 2130837665;
        public static final int jbtj_03_02_all_button_selector_zj = 2130837666;

        public static final int jbtj_03_03_icon_jz = 2130837667;
        public static final int jfsm_06_05box_image_sjb = 2130837668;
        public static final int jk_05_01_icon_tw = 2130837669;
        public static final int jk_05_01_icon_tz = 2130837670;
        public static final int jk_05_01_icon_xd = 2130837671;

        public static final int jk_05_01_icon_xt = 2130837672;
        public static final int jk_05_01_icon_xy = 2130837673;
        public static final int jk_05_01_icon_xya = 2130837674;
        public static final int jkda_04_01_button_default_nv = 2130837675;
        public static final int jkda_04_01_button_pressedt_nv = 2130837676;

        public static final int jkda_04_01_button_selector_nv = 2130837677;
        public static final int jryd_03_01_bg = 2130837678;
        public static final int jryd_03_01_icon_bx = 2130837679;
        public static final int jryd_03_01_icon_rl = 2130837680;
        public static final int jryd_03_01_icon_sj = 2130837681;

        public static final int jryd_03_01_icon_weizibiejing = 2130837682;
        public static final int jryd_03_01_nav_icon_default_fx = 2130837683;
        public static final int jryd_03_01_nav_icon_default_phb = 2130837684;
        public static final int jryd_03_01_nav_icon_selected_fx = 2130837685;
        public static final int jryd_03_01_nav_icon_selected_phb = 2130837686;

        public static final int jryd_03_01_nav_icon_selector_fx = 2130837687;
        public static final int jryd_03_01_nav_icon_selector_phb = 2130837688;
        public static final int jryd_03_01_tab_bj = 2130837689;
        public static final int jryd_03_01_tab_icon_default_fx = 2130837690;
        public static final int jryd_03_01_tab_icon_default_jk = 2130837691;

        public static final int jryd_03_01_tab_icon_default_wd = 2130837692;
        public static final int jryd_03_01_tab_icon_default_yd = 2130837693;
        /**
         * jryd_03_01_tab_icon_selectd_fx (2130837694) sorts before jryd_03_01_tab_icon_selected_jk
         * (2130837695) because 'selectd' and 'selecte' first differ at 'd' against 'e'; the exact
         * spelling of each name decides its place in the value order.
         */
        public static final int jryd_03_01_tab_icon_selectd_fx = 2130837694;
        public static final int jryd_03_01_tab_icon_selected_jk = 2130837695;
        public static final int jryd_03_01_tab_icon_selected_wd = 2130837696;

        public static final int jryd_03_01_tab_icon_selected_yd = 2130837697;
        public static final int load_background_mask = 2130837698;
        public static final int load_download_btn_normal = 2130837699;
        public static final int load_download_btn_press = 2130837700;
        public static final int load_download_selector = 2130837701;
        /**
         * loading_1 to loading_8 are 2130837702 to 2130837709, so loading_K equals 2130837702 + (K
         * - 1) for K from 1 to 8. loading_animation (2130837710) follows them because digits sort
         * before lower-case letters.
         */
        public static final int loading_1 = 2130837702;

        public static final int loading_2 = 2130837703;
        public static final int loading_3 = 2130837704;
        public static final int loading_4 = 2130837705;
        public static final int loading_5 = 2130837706;
        public static final int loading_6 = 2130837707;
        public static final int loading_7 = 2130837708;
        public static final int loading_8 = 2130837709;
        public static final int loading_animation = 2130837710;
        public static final int loading_background = 2130837711;
        public static final int loading_inside = 2130837712;
        public static final int loading_middle = 2130837713;
        public static final int loading_outside = 2130837714;
        public static final int login_btn01_normal = 2130837715;
        public static final int login_btn01_press = 2130837716;
        public static final int login_btn02_normal = 2130837717;
        public static final int login_btn02_press = 2130837718;
        public static final int login_icon_normal = 2130837719;
        public static final int login_icon_press = 2130837720;
        public static final int login_logo = 2130837721;
        public static final int main_app_loading = 2130837722;
        public static final int main_btn_normal = 2130837723;
        public static final int main_btn_press = 2130837724;
        public static final int main_icon_back = 2130837725;
        public static final int main_icon_back2 = 2130837726;
        public static final int main_pic_loading = 2130837727;
        public static final int main_select_role_selector = 2130837728;
        public static final int main_sport_weather_100 = 2130837729;
        public static final int main_top_icon1 = 2130837730;
        public static final int menu_about_btn_normal = 2130837731;
        public static final int menu_about_btn_press = 2130837732;
        public static final int menu_about_icon = 2130837733;
        public static final int menu_background_icon = 2130837734;
        public static final int menu_btn2_press = 2130837735;
        public static final int menu_btn_press = 2130837736;
        public static final int menu_download_icon = 2130837737;
        public static final int menu_icon1_nomal = 2130837738;
        public static final int menu_icon1_press = 2130837739;
        public static final int menu_icon_collect = 2130837740;
        public static final int menu_icon_download = 2130837741;
        public static final int menu_icon_lbs = 2130837742;
        public static final int menu_icon_share = 2130837743;
        public static final int menu_icon_upgrade = 2130837744;
        public static final int menu_remindbox_confirm_press = 2130837745;
        public static final int menu_remindbox_normal = 2130837746;
        public static final int menu_remindbox_press = 2130837747;
        public static final int news_linearlayout_selector = 2130837748;
        /**
         * number_0 to number_3 are 2130837749 to 2130837752, so number_K equals 2130837749 + K for
         * K from 0 to 3; news_linearlayout_selector (2130837748) is just below and
         * opinion_btn_normal (2130837753) just above.
         */
        public static final int number_0 = 2130837749;
        public static final int number_1 = 2130837750;
        public static final int number_2 = 2130837751;
        public static final int number_3 = 2130837752;
        public static final int opinion_btn_normal = 2130837753;

        public static final int opinion_btn_press = 2130837754;
        public static final int opinion_icon_normal = 2130837755;
        public static final int opinion_icon_press = 2130837756;
        public static final int pages_appblock_normal = 2130837757;
        public static final int pages_appblock_pressed = 2130837758;

        public static final int pic_loading_failure = 2130837759;
        public static final int pm_03_04box_bj = 2130837760;
        public static final int pm_03_04box_no1_bj = 2130837761;
        public static final int pm_03_04box_no2_bj = 2130837762;
        public static final int pm_03_04box_no3_bj = 2130837763;
        public static final int pm_03_04box_no4_bj = 2130837764;

        public static final int pm_03_04icon_bj = 2130837765;
        public static final int pm_03_04icon_jb = 2130837766;
        public static final int progressbar_horizontal = 2130837767;
        public static final int progressbar_loading = 2130837768;
        public static final int rb_bg_color_gray = 2130837769;

        public static final int rb_bg_color_white = 2130837770;
        public static final int report_icon_normal = 2130837771;
        public static final int report_icon_select = 2130837772;
        public static final int role_bar_background = 2130837773;
        public static final int role_btn_normal = 2130837774;

        public static final int role_btn_press = 2130837775;
        public static final int role_icon_loading = 2130837776;
        public static final int role_icon_normal = 2130837777;
        public static final int role_icon_press = 2130837778;
        public static final int role_line = 2130837779;

        public static final int role_select_normal = 2130837780;
        public static final int role_select_press = 2130837781;
        public static final int sbcl_05_0207_box_bj_sj = 2130837782;
        public static final int sbcl_05_0307_box_bj = 2130837783;
        public static final int sbcl_gmtwj_image = 2130837784;
        public static final int sbcl_krk_image = 2130837785;
        public static final int sbcl_mbb_image = 2130837786;
        public static final int sbcl_pttzc_0502004_dev_image = 2130837787;
        public static final int sbcl_xy_0502004_dev_image = 2130837788;
        public static final int sbcl_ykb_image = 2130837789;

        public static final int selector_channel_bar_item = 2130837790;
        public static final int selector_channel_hide = 2130837791;
        public static final int selector_channel_show = 2130837792;
        public static final int selector_commit_comment = 2130837793;
        public static final int selector_def_role_icon = 2130837794;

        public static final int selector_to_top = 2130837795;
        /**
         * This shadow (2130837796) is a different number from Color.shadow (2131361939). The
         * nested class decides which resource is meant.
         */
        public static final int shadow = 2130837796;
        public static final int shoucang_icon = 2130837797;
        public static final int shoucang_white_icon = 2130837798;
        public static final int sport_heartlevel_title_bg = 2130837799;
        public static final int sport_note_icon01 = 2130837800;

        public static final int sport_note_icon02 = 2130837801;
        public static final int sport_note_icon03 = 2130837802;
        public static final int tab_detail_topnews_point_bg = 2130837803;
        public static final int tab_strip_bg_tab = 2130837804;
        public static final int tag_background = 2130837805;

        public static final int tcl_btn_normal = 2130837806;
        public static final int tcl_btn_press = 2130837807;
        public static final int top_bar_bg = 2130837808;
        public static final int topics_background_line = 2130837809;
        public static final int topics_background_mask = 2130837810;

        public static final int topics_detail_background = 2130837811;
        public static final int topics_icon_push = 2130837812;
        public static final int topics_jian = 2130837813;
        public static final int topics_pic_background = 2130837814;
        public static final int topics_point_normal = 2130837815;

        public static final int topics_point_select = 2130837816;
        public static final int topnews_background = 2130837817;
        public static final int ttwindow_bevel = 2130837818;
        public static final int umeng_socialize_action_back = 2130837819;
        public static final int umeng_socialize_action_back_normal = 2130837820;

        public static final int umeng_socialize_action_back_selected = 2130837821;
        public static final int umeng_socialize_at_button = 2130837822;
        public static final int umeng_socialize_at_normal = 2130837823;
        public static final int umeng_socialize_at_selected = 2130837824;
        public static final int umeng_socialize_bind_bg = 2130837825;

        public static final int umeng_socialize_button_blue = 2130837826;
        public static final int umeng_socialize_button_grey = 2130837827;
        public static final int umeng_socialize_button_grey_blue = 2130837828;
        public static final int umeng_socialize_button_login = 2130837829;
        public static final int umeng_socialize_button_login_normal = 2130837830;

        public static final int umeng_socialize_button_login_pressed = 2130837831;
        public static final int umeng_socialize_button_red = 2130837832;
        public static final int umeng_socialize_button_red_blue = 2130837833;
        public static final int umeng_socialize_button_white = 2130837834;
        public static final int umeng_socialize_button_white_blue = 2130837835;

        public static final int umeng_socialize_default_avatar = 2130837836;
        public static final int umeng_socialize_douban_off = 2130837837;
        public static final int umeng_socialize_douban_on = 2130837838;
        public static final int umeng_socialize_facebook = 2130837839;
        public static final int umeng_socialize_fetch_image = 2130837840;

        public static final int umeng_socialize_follow_check = 2130837841;
        public static final int umeng_socialize_follow_off = 2130837842;
        public static final int umeng_socialize_follow_on = 2130837843;
        public static final int umeng_socialize_google = 2130837844;
        public static final int umeng_socialize_light_bar_bg = 2130837845;

        public static final int umeng_socialize_light_bar_bg_pad = 2130837846;
        public static final int umeng_socialize_location_ic = 2130837847;
        public static final int umeng_socialize_location_off = 2130837848;
        public static final int umeng_socialize_location_on = 2130837849;
        public static final int umeng_socialize_nav_bar_bg = 2130837850;

        public static final int umeng_socialize_nav_bar_bg_pad = 2130837851;
        public static final int umeng_socialize_oauth_check = 2130837852;
        public static final int umeng_socialize_oauth_check_off = 2130837853;
        public static final int umeng_socialize_oauth_check_on = 2130837854;
        public static final int umeng_socialize_qq_off = 2130837855;

        public static final int umeng_socialize_qq_on = 2130837856;
        public static final int umeng_socialize_qzone_off = 2130837857;
        public static final int umeng_socialize_qzone_on = 2130837858;
        public static final int umeng_socialize_refersh = 2130837859;
        public static final int umeng_socialize_renren_off = 2130837860;

        public static final int umeng_socialize_renren_on = 2130837861;
        public static final int umeng_socialize_search_icon = 2130837862;
        public static final int umeng_socialize_shape_solid_black = 2130837863;
        public static final int umeng_socialize_shape_solid_grey = 2130837864;
        public static final int umeng_socialize_share_music = 2130837865;

        public static final int umeng_socialize_share_pic = 2130837866;
        public static final int umeng_socialize_share_to_button = 2130837867;
        public static final int umeng_socialize_share_transparent_corner = 2130837868;
        public static final int umeng_socialize_share_video = 2130837869;
        public static final int umeng_socialize_shareboard_item_background = 2130837870;

        public static final int umeng_socialize_sidebar_normal = 2130837871;
        public static final int umeng_socialize_sidebar_selected = 2130837872;
        public static final int umeng_socialize_sidebar_selector = 2130837873;
        public static final int umeng_socialize_sina_off = 2130837874;
        public static final int umeng_socialize_sina_on = 2130837875;

        public static final int umeng_socialize_title_back_bt = 2130837876;
        public static final int umeng_socialize_title_back_bt_normal = 2130837877;
        public static final int umeng_socialize_title_back_bt_selected = 2130837878;
        public static final int umeng_socialize_title_right_bt = 2130837879;

        public static final int umeng_socialize_title_right_bt_normal = 2130837880;
        public static final int umeng_socialize_title_right_bt_selected = 2130837881;
        public static final int umeng_socialize_title_tab_button_left = 2130837882;
        public static final int umeng_socialize_title_tab_button_right = 2130837883;
        public static final int umeng_socialize_title_tab_left_normal = 2130837884;

        public static final int umeng_socialize_title_tab_left_pressed = 2130837885;
        public static final int umeng_socialize_title_tab_right_normal = 2130837886;
        public static final int umeng_socialize_title_tab_right_pressed = 2130837887;
        public static final int umeng_socialize_twitter = 2130837888;

        public static final int umeng_socialize_tx_off = 2130837889;
        public static final int umeng_socialize_tx_on = 2130837890;
        public static final int umeng_socialize_wechat = 2130837891;
        public static final int umeng_socialize_wechat_gray = 2130837892;

        public static final int umeng_socialize_window_shadow_pad = 2130837893;
        public static final int umeng_socialize_wxcircle = 2130837894;
        public static final int umeng_socialize_wxcircle_gray = 2130837895;
        public static final int umeng_socialize_x_button = 2130837896;
        public static final int usb_button_xx = 2130837897;

        public static final int wd_06_01_box_default_bj = 2130837898;
        public static final int wd_06_01_box_pressed_bj = 2130837899;
        public static final int wd_06_01_box_selector_bj = 2130837900;
        public static final int wd_06_01_icon_default_sc = 2130837901;
        public static final int wd_06_01_icon_default_sz = 2130837902;

        public static final int wd_06_01_icon_default_wdjf = 2130837903;
        public static final int wd_06_01_icon_default_wdsb = 2130837904;
        public static final int wd_06_01_icon_default_xyb = 2130837905;
        public static final int wd_06_01_icon_default_ydmb = 2130837906;
        public static final int wd_06_01_icon_default_yjfk = 2130837907;

        public static final int wd_06_01_icon_default_zxpm = 2130837908;
        public static final int wd_06_01_icon_pressed_xyb = 2130837909;
        public static final int wd_06_01_icon_toxiang = 2130837910;
        public static final int wd_06_01_txbj = 2130837911;
        public static final int wdsb_05_0203_box_default_bj = 2130837912;
        public static final int wdsb_05_0203_box_icon_bj_pttzc = 2130837913;

        public static final int wdsb_05_0203_box_icon_bj_tx = 2130837914;
        public static final int wdsb_05_0203_box_icon_pressed_sj = 2130837915;
        public static final int wdsb_05_0203_box_selected_bj = 2130837916;
        public static final int wdsb_05_0203_box_selector_bj = 2130837917;
        public static final int wdsb_gmtwj_image_smal = 2130837918;

        public static final int wdsb_krk_image_smal = 2130837919;
        public static final int wdsb_mbb_image_smal = 2130837920;
        public static final int wdsb_ykb_image_smal = 2130837921;
        public static final int xlistview_arrow = 2130837922;

        public static final int xm_04_03_box = 2130837923;
        public static final int xm_04_03_tx_box_default = 2130837924;
        public static final int xm_04_03_tx_box_pressed = 2130837925;
        public static final int xm_04_03_tx_box_selector = 2130837926;
        public static final int xy_05_01_nav_icon_default_tj = 2130837927;

        public static final int xy_05_01_nav_icon_pressed_tj = 2130837928;
        public static final int xy_05_01_nav_icon_selector_tj = 2130837929;
        public static final int xy_05_02_button_default_dl = 2130837930;
        public static final int xy_05_02_button_default_y = 2130837931;
        public static final int xy_05_02_button_default_z = 2130837932;
        public static final int xy_05_02_button_pressed_dl = 2130837933;
        public static final int xy_05_02_button_pressed_y = 2130837934;

        public static final int xy_05_02_button_pressed_z = 2130837935;
        public static final int xy_05_02_button_selector_dl = 2130837936;
        public static final int xy_05_02_button_seletor_y = 2130837937;
        public static final int xy_05_02_button_seletor_z = 2130837938;
        public static final int xy_05_02_nav_icon_default_xgsj = 2130837939;
        public static final int xyjl_05_0201_icon_button_fx_default = 2130837940;

        public static final int xyjl_05_0201_icon_button_gmsb_default = 2130837941;
        public static final int xyjl_05_0201_icon_button_srxy_default = 2130837942;
        public static final int xyjl_05_0201_icon_button_xycs_default = 2130837943;
        public static final int xyjl_05_0201_pop_button_default = 2130837944;
        public static final int xyjl_05_0201_pop_button_pressed = 2130837945;
        public static final int xyjl_05_0201_pop_button_seletor = 2130837946;
        public static final int yd_box_bg = 2130837947;
        public static final int yd_box_box = 2130837948;
        public static final int yd_box_btn_y_default = 2130837949;
        public static final int yd_box_btn_y_pressed = 2130837950;
        public static final int yd_box_btn_z_default = 2130837951;
        public static final int yd_box_btn_z_pressed = 2130837952;

        public static final int zc_02_03_icon_yhfuxy_default = 2130837953;
        public static final int zc_02_03_icon_yhfuxy_selected = 2130837954;
        public static final int zc_02_03_icon_yhfuxy_selector = 2130837955;
        public static final int zc_02_03_icon_yhfuxy_selector2 = 2130837956;
        public static final int zhmm_02_02_box_button_default_fsyzm = 2130837957;
        public static final int zhmm_02_02_box_button_pressed_fsyzm = 2130837958;
        public static final int zhmm_02_02_box_button_selector_fsyzm = 2130837959;
        public static final int zxxq_07_03_pyq_icon_default = 2130837960;
        public static final int zxxq_07_03_pyq_icon_pressed = 2130837961;
        public static final int zxxq_07_03_pyq_icon_selector = 2130837962;
        public static final int zxxq_07_03_qq_icon_default = 2130837963;
        public static final int zxxq_07_03_qq_icon_pressed = 2130837964;
        public static final int zxxq_07_03_qq_icon_selector = 2130837965;
        public static final int zxxq_07_03_wb_icon_default = 2130837966;
        public static final int zxxq_07_03_wb_icon_pressed = 2130837967;
        public static final int zxxq_07_03_wb_icon_selector = 2130837968;
        public static final int zxxq_07_03_wx_icon_default = 2130837969;
        public static final int zxxq_07_03_wx_icon_pressed = 2130837970;
        public static final int zxxq_07_03_wx_icon_selector = 2130837971;
        /**
         * zxxq_07_03image_hx__pressed (2130837972) precedes zxxq_07_03image_hx_default
         * (2130837973) because after 'hx_' the next characters are '_' (95) and 'd' (100). The sc
         * pair repeats this at 2130837974 and 2130837975, the last and largest Drawable value,
         * offset 471.
         */
        public static final int zxxq_07_03image_hx__pressed = 2130837972;
        public static final int zxxq_07_03image_hx_default = 2130837973;
        public static final int zxxq_07_03image_sc__pressed = 2130837974;
        public static final int zxxq_07_03image_sc_default = 2130837975;
    }

    /**
     * Ids from scrapped_view at 2131296256, offset 0, to action_settings at 2131296999, offset
     * 743. Fields are declared alphabetically, but the values follow no name order, so
     * action_settings, declared second, holds the largest value. Names that look like a series are
     * not always one apart: tv_content1 to tv_content5 step by two. Each id must therefore be read
     * by its own name, and an offset seen in one group tells nothing about another.
     */
    public static final class Id {

        public static final int about_health_content = 2131296440;
        /**
         * action_settings (2131296999) is the largest Id value. String.action_settings
         * (2131165185) has the same name in the String block; the two are different numbers, and
         * the nested class picks which is meant.
         */
        public static final int action_settings = 2131296999;

        public static final int adv_choose = 2131296340;
        public static final int adv_choose_half = 2131296342;
        /**
         * afterDescendants (2131296308), beforeDescendants (2131296309) and blocksDescendants
         * (2131296310) are consecutive in name order. They are Id values, unrelated in number to
         * Attr.descendantFocusability (2130772049).
         */
        public static final int afterDescendants = 2131296308;
        public static final int all = 2131296305;
        /**
         * always (2131296283) and never (2131296285) bracket ifContentScrolls (2131296284), and
         * auto (2131296280), high (2131296281) and low (2131296282) come just below, all within
         * offsets 24 to 29. Offsets count from the Id block start, so never is 2131296285 -
         * 2131296256 = 29.
         */
        public static final int always = 2131296283;
        public static final int alwaysScroll = 2131296311;
        public static final int animation = 2131296306;
        public static final int anyRtl = 2131296295;
        public static final int app_comment_lay = 2131296549;
        public static final int app_detail_line_view = 2131296504;
        public static final int arc_progress_main_sport = 2131296656;
        public static final int auto = 2131296280;
        public static final int auto_focus = 2131296258;
        /**
         * Id.back (2131296830) and String.back (2131165423) share a name only. layout_back
         * (2131296829) sits just below Id.back, and keyword_lv (2131296831) just above.
         */
        public static final int back = 2131296830;

        public static final int beforeDescendants = 2131296309;
        public static final int blocksDescendants = 2131296310;

        public static final int bg_loading = 2131296429;
        public static final int bmi_tv = 2131296372;
        public static final int bmr_tv = 2131296373;
        public static final int bold = 2131296320;
        public static final int bone_tv = 2131296371;
        public static final int bottom = 2131296322;
        public static final int bt_cancle = 2131296820;
        public static final int bt_confirm = 2131296821;
        public static final int bt_hotword = 2131296722;
        public static final int btn_cancle = 2131296360;
        public static final int btn_detail_app_install = 2131296496;
        public static final int btn_neg = 2131296930;
        public static final int btn_neg_upgrade_view = 2131296925;
        public static final int btn_open = 2131296363;
        public static final int btn_pos = 2131296931;
        public static final int btn_pos_upgrade_view = 2131296926;
        public static final int btn_recommend_app_install = 2131296490;
        public static final int cb_base_steps = 2131296423;
        public static final int cb_bottom_collection = 2131296354;
        public static final int cb_bottom_praise = 2131296351;
        public static final int cb_custom_steps = 2131296426;
        public static final int cb_disco_setting_item = 2131296977;
        public static final int cb_login_hint_pwd = 2131296615;
        public static final int cb_mine_fix_pwd_newpwd = 2131296663;
        public static final int cb_mine_fix_pwd_oldpwd = 2131296661;
        public static final int cb_register_agree = 2131296650;
        public static final int cb_register_hint_pwd = 2131296647;
        public static final int cb_sex_user = 2131296699;
        public static final int center = 2131296297;
        public static final int channel_item_bg = 2131296516;
        public static final int chart_health_count = 2131296561;
        public static final int chart_step_count = 2131296563;
        public static final int checkbox_channel = 2131296517;
        public static final int commit_btn = 2131296381;
        public static final int connect_fail_lin = 2131296376;
        public static final int connect_status_fail_lin = 2131296364;
        public static final int connect_status_success_lin = 2131296365;
        public static final int connect_success_lin = 2131296379;
        public static final int container = 2131296344;

        public static final int content = 2131296510;
        public static final int content_lay = 2131296387;
        /**
         * d0_label to d6_label are 2131296708 to 2131296714, so dK_label equals 2131296708 + K for
         * K from 0 to 6; month (2131296706) and month_name (2131296707) sit just below the run.
         */
        public static final int d0_label = 2131296708;
        public static final int d1_label = 2131296709;
        public static final int d2_label = 2131296710;
        public static final int d3_label = 2131296711;
        public static final int d4_label = 2131296712;
        public static final int d5_label = 2131296713;
        public static final int d6_label = 2131296714;
        public static final int datepicker = 2131296519;
        /**
         * decode (2131296259) through search_book_contents_succeeded (2131296269) form an unbroken
         * run of eleven values whose order matches their names: decode, decode_failed,
         * decode_succeeded, encode_failed, encode_succeeded, launch_product_query, quit,
         * restart_preview, return_scan_result and the two search_book_contents entries. Because
         * these are declared far apart in this class, the run shows only in the numbers.
         */
        public static final int decode = 2131296259;
        public static final int decode_failed = 2131296260;
        public static final int decode_succeeded = 2131296261;

        /**
         * defaultPosition (2131296286), left (2131296287) and right (2131296288) are consecutive,
         * and hardware (2131296289), software (2131296290), inherit (2131296291), locale
         * (2131296292), ltr (2131296293), rtl (2131296294), anyRtl (2131296295) and firstStrong
         * (2131296296) continue the run without a gap.
         */
        public static final int defaultPosition = 2131296286;
        public static final int detail_app_icon = 2131296492;
        public static final int detail_app_recommend_list = 2131296336;
        public static final int detail_app_screenshot_layout = 2131296334;
        public static final int detail_from_layout = 2131296962;
        public static final int detail_from_textView = 2131296963;
        public static final int detail_layout_ad = 2131296338;
        public static final int detail_origlink = 2131296791;
        public static final int detail_posttime_textView = 2131296961;
        public static final int detail_progressbar = 2131296337;
        public static final int detail_top_item_layout = 2131296491;
        public static final int dev_test_ecg_view_bg = 2131296579;
        public static final int dev_test_pc300_ecg_view_draw = 2131296580;
        public static final int dev_test_pc80b_ecg_view_draw = 2131296581;
        public static final int disabled = 2131296312;
        public static final int encode_failed = 2131296262;
        public static final int encode_succeeded = 2131296263;

        public static final int et_alias = 2131296767;
        public static final int et_comment_content = 2131296453;
        public static final int et_input_data_value = 2131296941;
        public static final int et_linkway = 2131296444;
        public static final int et_login_password = 2131296614;
        public static final int et_login_phonenum = 2131296613;
        public static final int et_mine_fix_pwd_newpwd = 2131296662;
        public static final int et_mine_fix_pwd_oldpwd = 2131296660;
        public static final int et_msg = 2131296929;
        public static final int et_register_code = 2131296645;
        public static final int et_register_password = 2131296646;
        public static final int et_register_phonenum = 2131296643;
        public static final int et_submit = 2131296443;
        public static final int et_target = 2131296819;
        public static final int et_top_search = 2131296832;
        public static final int et_username_user = 2131296696;
        public static final int f_health_per = 2131296398;
        public static final int fat_tv = 2131296368;
        public static final int faxianId = 2131296720;
        public static final int firstStrong = 2131296296;
        public static final int first_edit = 2131296813;
        public static final int first_pw_lay = 2131296812;
        public static final int fl = 2131296332;
        public static final int fl_base_step_count_container = 2131296562;
        public static final int fl_container = 2131296435;
        public static final int fl_delete = 2131296526;
        public static final int fl_detail_container = 2131296348;
        public static final int fl_health_count_container = 2131296390;
        public static final int fl_main_login_container = 2131296418;
        public static final int fl_mall_container = 2131296565;
        public static final int fl_step_count_container = 2131296448;
        public static final int fl_test_ecg_contanier = 2131296578;
        public static final int fragment_container = 2131296780;

        public static final int gifView = 2131296804;

        /**
         * gone (2131296270), invisible (2131296271) and visible (2131296272) are consecutive,
         * offsets 14 to 16, and horizontal (2131296273), none (2131296274) and vertical
         * (2131296275) follow. They are Id values, not the values of Attr.visibility, whose own id
         * is 2130771987.
         */
        public static final int gone = 2131296270;

        public static final int gravity = 2131296298;
        public static final int gv_disco_setting = 2131296975;

        public static final int hardware = 2131296289;

        public static final int head_lay = 2131296403;
        public static final int header = 2131296871;
        public static final int high = 2131296281;
        public static final int high_lay = 2131296401;
        public static final int hlv_app_detail_show_images = 2131296554;
        public static final int home_stagger_list = 2131296412;
        public static final int horizontal = 2131296273;

        public static final int hotwords_GridView = 2131296434;
        public static final int hsv_channel_bar = 2131296512;
        public static final int hsvp_tab_detail_topnews = 2131296983;
        public static final int ifContentScrolls = 2131296284;

        public static final int ihealth_logo = 2131296438;
        public static final int imageView = 2131296715;
        /**
         * imageView (2131296715) and imageview (2131296822) differ only in case and are separate
         * ids 107 apart; textview (2131296823) sits right after imageview. A slip in case still
         * compiles, against the other field, so the exact spelling decides which id a reader gets.
         */
        public static final int imageview = 2131296822;
        public static final int imageview_ad = 2131296471;
        public static final int img = 2131296723;
        public static final int img_txt_list = 2131296739;
        public static final int indication = 2131296774;
        public static final int info_details_collectId = 2131296728;
        public static final int info_details_collect_imgId = 2131296729;
        public static final int info_details_contents_linearId = 2131296738;
        public static final int info_details_pariseId = 2131296725;
        public static final int info_details_parise_imgId = 2131296726;
        public static final int info_details_parise_textId = 2131296727;
        public static final int info_details_sourceId = 2131296732;
        public static final int info_details_timeId = 2131296733;
        public static final int info_details_titleId = 2131296731;
        public static final int info_top_bar_back = 2131296734;
        public static final int info_top_bar_share = 2131296736;
        public static final int info_top_bar_title = 2131296735;
        public static final int information_picId = 2131296539;
        public static final int information_titleId = 2131296540;
        public static final int inherit = 2131296291;
        public static final int init = 2131296768;
        public static final int input_btn = 2131296378;
        public static final int insideInset = 2131296276;
        public static final int insideOverlay = 2131296277;
        public static final int invisible = 2131296271;

        public static final int italic = 2131296321;
        public static final int item_abount_we_mine_setting = 2131296686;
        public static final int item_birtday_mine_person = 2131296684;
        public static final int item_check_new_version_mine_setting = 2131296688;
        public static final int item_fix_pwd_mine_setting = 2131296687;
        public static final int item_gender_mine_person = 2131296681;
        public static final int item_high_mine_person = 2131296682;
        public static final int item_main_mine_collection = 2131296633;
        public static final int item_main_mine_device = 2131296630;
        public static final int item_main_mine_integral_desc = 2131296632;
        public static final int item_main_mine_rank = 2131296631;
        public static final int item_main_mine_sport_target = 2131296629;
        public static final int item_user_setting = 2131296635;
        public static final int item_user_suggestion = 2131296634;
        public static final int item_username_mine_person = 2131296680;
        public static final int item_weight_mine_person = 2131296683;
        public static final int iv = 2131296987;

        public static final int iv_acttime_icon = 2131296917;
        public static final int iv_app_default = 2131296355;
        public static final int iv_app_detail_show_image = 2131296786;
        public static final int iv_background = 2131296410;
        public static final int iv_bad_comment_desc = 2131296452;
        /**
         * iv_brief (2131296461) is not one below iv_brief_1 (2131296463): tv_location_info1
         * (2131296462) sits between them, while iv_brief_1, iv_brief_2 and iv_brief_3 are
         * consecutive. tv_location_info0 (2131296459) and tv_location_info1 are likewise split, by
         * rl (2131296460) and iv_brief.
         */
        public static final int iv_brief = 2131296461;
        public static final int iv_brief_1 = 2131296463;
        public static final int iv_brief_2 = 2131296464;
        public static final int iv_brief_3 = 2131296465;
        public static final int iv_calories_icon = 2131296911;

        public static final int iv_channel_bar_selector = 2131296515;
        public static final int iv_channel_flag = 2131296762;
        public static final int iv_default_pic_user = 2131296695;
        public static final int iv_delete = 2131296362;
        public static final int iv_dev_img_mine_link_device = 2131296383;
        public static final int iv_distance_icon = 2131296914;
        public static final int iv_good_comment_desc = 2131296451;
        public static final int iv_headpic_main_mine = 2131296628;
        public static final int iv_headpic_mine_latest_rank = 2131296757;
        public static final int iv_headpic_mine_person = 2131296679;
        public static final int iv_health_item_icon = 2131296950;
        public static final int iv_item_arrow = 2131296955;
        public static final int iv_item_good_bad = 2131296783;
        public static final int iv_item_icon = 2131296954;
        public static final int iv_load = 2131296837;
        public static final int iv_login_qq = 2131296619;
        public static final int iv_login_wb = 2131296620;
        public static final int iv_login_wx = 2131296618;
        public static final int iv_main_red_dot = 2131296641;
        public static final int iv_main_task = 2131296640;
        public static final int iv_news_img = 2131296530;
        public static final int iv_progressbar = 2131296474;
        public static final int iv_recommend_divide_line = 2131296792;
        /**
         * iv_share_weixin (2131296907), iv_share_weixin_f (2131296908), iv_share_weibo
         * (2131296909) and iv_share_qq (2131296910) run in the same order as String.share_weixin,
         * share_weixin_f, share_weibo and share_qq (2131165378 to 2131165381), though they are
         * declared in a different order here.
         */
        public static final int iv_share_qq = 2131296910;
        public static final int iv_share_weibo = 2131296909;
        public static final int iv_share_weixin = 2131296907;
        public static final int iv_share_weixin_f = 2131296908;
        public static final int iv_software_app_icon = 2131296532;
        public static final int iv_software_delete_btn = 2131296538;
        public static final int iv_to_top = 2131296414;
        public static final int iv_top_bar_left = 2131296824;
        public static final int iv_top_bar_right = 2131296826;
        public static final int iv_top_bar_right_left = 2131296827;
        public static final int iv_top_bar_warn = 2131296828;
        public static final int iv_top_search = 2131296638;
        public static final int iv_update = 2131296433;
        public static final int iv_video_icon = 2131296531;
        public static final int iv_warn = 2131296838;
        public static final int iv_weather_icon = 2131296967;
        public static final int keyword_lv = 2131296831;
        /**
         * lLayout_bg starts with a lower-case l followed by an upper-case L, and Java is
         * case-sensitive, so the name must be written exactly so. lLayout_bg_upgrade_view is
         * 2131296920, seven below lLayout_bg (2131296927), and lLayout_nickname (2131296817) is in
         * a different part of the range.
         */
        public static final int lLayout_bg = 2131296927;
        public static final int lLayout_bg_upgrade_view = 2131296920;
        public static final int lLayout_nickname = 2131296817;
        public static final int launch_product_query = 2131296264;
        public static final int lay_down = 2131296324;
        public static final int layout_ad = 2131296470;
        public static final int layout_back = 2131296829;
        public static final int layout_item = 2131296740;
        public static final int left = 2131296287;
        public static final int left_bottom = 2131296326;
        public static final int left_bottom_triangle = 2131296327;
        public static final int left_triangle = 2131296328;
        public static final int listView = 2131296857;
        public static final int ll_bad_comment_desc = 2131296450;
        public static final int ll_bottom_btn_health_all_count = 2131296567;
        public static final int ll_bottom_btn_health_count = 2131296391;
        public static final int ll_bottom_collection = 2131296353;
        public static final int ll_bottom_container = 2131296349;
        public static final int ll_bottom_praise = 2131296350;
        public static final int ll_btn_group_upgrade_view = 2131296924;
        public static final int ll_channel_bar_lvprnt = 2131296514;
        public static final int ll_channel_bar_selector = 2131296513;
        public static final int ll_classify = 2131296557;
        public static final int ll_comment_container = 2131296545;
        public static final int ll_content2 = 2131296478;
        public static final int ll_content3 = 2131296480;
        public static final int ll_content4 = 2131296482;
        public static final int ll_content5 = 2131296484;
        public static final int ll_divice_pay_health_count = 2131296394;
        public static final int ll_dot = 2131296408;
        public static final int ll_dot_base_disco = 2131296524;
        public static final int ll_edittext = 2131296442;
        public static final int ll_good_comment_desc = 2131296449;
        public static final int ll_health_input_date = 2131296943;
        public static final int ll_health_item_name = 2131296949;
        public static final int ll_health_knowledge_detail_reason = 2131296599;
        public static final int ll_health_knowledge_detail_result = 2131296602;
        public static final int ll_high_user = 2131296700;
        public static final int ll_info_main_mine = 2131296624;
        public static final int ll_label = 2131296559;
        public static final int ll_link_original = 2131296790;
        public static final int ll_main_health_root = 2131296605;
        public static final int ll_quality = 2131296970;
        public static final int ll_register_agree = 2131296649;
        public static final int ll_root = 2131296980;
        public static final int ll_root_view = 2131296416;
        public static final int ll_sex_user = 2131296697;
        public static final int ll_tab_detail_point_group = 2131296986;
        public static final int ll_title = 2131296476;
        public static final int ll_weather = 2131296965;
        public static final int ll_weight_user = 2131296703;
        public static final int loadView = 2131296772;
        public static final int loadView1 = 2131296773;
        public static final int loading_refresh_failed = 2131296409;
        public static final int locale = 2131296292;
        public static final int low = 2131296282;
        public static final int low_lay = 2131296402;
        public static final int ltr = 2131296293;
        public static final int lv = 2131296548;
        public static final int lv_base_disco = 2131296560;
        public static final int lv_health_all_count = 2131296566;
        public static final int lv_history = 2131296406;
        public static final int lv_history_list = 2131296466;
        public static final int lv_latest_rank_mine = 2131296670;
        public static final int lv_main_list = 2131296642;
        public static final int lv_mycollection = 2131296427;
        public static final int lv_searchresult = 2131296436;
        public static final int lv_step_all_count = 2131296690;
        public static final int main_channel_bar = 2131296411;
        /**
         * The six main_health_ items are 2131296607 to 2131296612 in the order bloodPressure,
         * temperature, bloodGlucose, weight, oxygen, ECG. String.rs_main_health_bloodPressure to
         * String.rs_main_health_weight (2131165262 to 2131165267) use a different order,
         * bloodPressure, bloodGlucose, temperature, oxygen, ECG, weight, so a position in one run
         * cannot pick the matching entry of the other.
         */
        public static final int main_health_ECG_item = 2131296612;
        public static final int main_health_bloodGlucose_item = 2131296609;

        public static final int main_health_bloodPressure_item = 2131296607;
        public static final int main_health_oxygen_item = 2131296611;
        public static final int main_health_temperature_item = 2131296608;
        public static final int main_health_weight_item = 2131296610;
        public static final int monospace = 2131296317;

        public static final int month = 2131296706;

        public static final int month_name = 2131296707;

        public static final int msg_rec = 2131296771;
        /**
         * normal (2131296313), multipleChoice (2131296314), multipleChoiceModal (2131296315) and
         * singleChoice (2131296316) are consecutive, and monospace, sans and serif follow at
         * 2131296317 to 2131296319, then bold and italic at 2131296320 and 2131296321. These are
         * plain Id values; Attr.choiceMode is 2130772060 in another block.
         */
        public static final int multipleChoice = 2131296314;
        public static final int multipleChoiceModal = 2131296315;
        public static final int muscle_tv = 2131296370;
        public static final int network_sourceId = 2131296541;
        public static final int never = 2131296285;

        public static final int news_detail_bottom_layout = 2131296964;
        /**
         * Id.news_detail_content_layout (2131296788) and Layout.news_detail_content_layout
         * (2130903151) share a name only.
         */
        public static final int news_detail_content_layout = 2131296788;
        public static final int news_detail_imageview_ad = 2131296339;
        public static final int news_detail_imageview_ad_half = 2131296341;
        public static final int news_detail_recommend_layout = 2131296794;
        public static final int news_detail_scrollView = 2131296958;
        public static final int news_detail_top_content_layout = 2131296789;
        public static final int news_detail_top_layout = 2131296959;
        public static final int no = 2131296303;
        public static final int none = 2131296274;
        public static final int normal = 2131296313;
        public static final int notification_background = 2131296796;
        public static final int notification_icon = 2131296798;
        public static final int notification_layout = 2131296797;
        public static final int notification_name = 2131296800;
        public static final int notification_title = 2131296799;
        public static final int outside = 2131296816;
        public static final int outsideInset = 2131296278;
        public static final int outsideOverlay = 2131296279;
        public static final int parent_lay = 2131296475;
        public static final int pb = 2131296357;
        public static final int pb_progress_upgrade_view = 2131296923;
        public static final int progress_bar = 2131296537;
        public static final int progress_bar_parent = 2131296881;
        public static final int promptTV = 2131296775;

        public static final int psts_tab_title = 2131296805;
        /**
         * ptr_id_header 2131296806, ptr_id_image 2131296807, ptr_id_spinner 2131296808,
         * ptr_id_textwrapper 2131296809, ptr_id_text 2131296810 and ptr_id_last_updated 2131296811
         * are consecutive in that order. The Style ptr_ entries end in the same order, spinner,
         * textwrapper, text, last_updated, at 2131230725 to 2131230728, but the two runs are in
         * different blocks and their numbers are unrelated.
         */
        public static final int ptr_id_header = 2131296806;
        public static final int ptr_id_image = 2131296807;
        public static final int ptr_id_last_updated = 2131296811;
        public static final int ptr_id_spinner = 2131296808;
        public static final int ptr_id_text = 2131296810;
        public static final int ptr_id_textwrapper = 2131296809;

        public static final int pull_out = 2131296325;
        public static final int quit = 2131296265;
        public static final int rb_comment = 2131296507;
        public static final int rb_detail = 2131296506;
        public static final int realtabcontent = 2131296419;
        public static final int recommend_app_icon = 2131296486;
        public static final int reconnect_btn = 2131296377;
        public static final int refresh_failed_layout = 2131296787;
        public static final int restart_preview = 2131296266;
        public static final int resumePush = 2131296770;
        public static final int retest_btn = 2131296380;
        public static final int return_scan_result = 2131296267;
        public static final int rg_app_detail = 2131296505;
        public static final int rg_item_group_btn = 2131296936;
        public static final int right = 2131296288;
        public static final int right_bottom = 2131296329;
        public static final int right_bottom_triangle = 2131296330;
        public static final int right_triangle = 2131296331;
        public static final int riv_app_icon = 2131296499;
        public static final int riv_headpic_user = 2131296694;
        public static final int rl = 2131296460;
        public static final int rl_app_deatail_install = 2131296497;
        public static final int rl_app_download_btn = 2131296503;
        public static final int rl_base_disco = 2131296522;
        public static final int rl_base_steps = 2131296421;
        public static final int rl_custom_steps = 2131296424;
        public static final int rl_download_warn = 2131296836;
        public static final int rl_headpic_user = 2131296693;
        public static final int rl_health_item = 2131296948;
        public static final int rl_health_knowledge_detail_reason = 2131296597;
        public static final int rl_health_knowledge_detail_result = 2131296600;
        public static final int rl_item_health_all_count1 = 2131296745;
        public static final int rl_item_rank_mine_latest_rank = 2131296752;
        public static final int rl_main_mine_userinfo = 2131296623;
        public static final int rl_main_task = 2131296639;
        public static final int rl_position_main_sport = 2131296653;
        public static final int rl_user_info_main_mine = 2131296622;
        public static final int rtl = 2131296294;
        public static final int s_health_per = 2131296400;
        public static final int sans = 2131296318;

        /**
         * scrapped_view is the Id block start, offset 0, followed by tv_empty (2131296257) and
         * auto_focus (2131296258); these three lowest values are neither in name order nor
         * declared near each other.
         */
        public static final int scrapped_view = 2131296256;
        public static final int scrolling = 2131296307;
        public static final int scrollview_detail_app = 2131296333;
        public static final int search_book_contents_failed = 2131296268;

        public static final int search_book_contents_succeeded = 2131296269;
        public static final int search_layout = 2131296636;
        public static final int search_text = 2131296856;
        public static final int searchbar_delete_iv = 2131296834;
        public static final int searchbar_delete_lv = 2131296833;

        public static final int second_edit = 2131296815;
        public static final int second_perlay = 2131296399;
        public static final int second_pw_lay = 2131296814;
        public static final int section = 2131296853;
        public static final int serif = 2131296319;
        public static final int shapeLoadingView = 2131296776;
        public static final int shapeLoadingView1 = 2131296777;
        public static final int shapeLoadingView2 = 2131296779;
        public static final int singleChoice = 2131296316;
        public static final int slideBar = 2131296858;
        public static final int software = 2131296290;

        public static final int staggered_progressbar = 2131296413;
        public static final int stopPush = 2131296769;
        public static final int swipe_layout = 2131296525;
        public static final int tab_strip = 2131296604;
        /**
         * Id.tag (2131296763) and Attr.tag (2130771975) share a name only; Attr.tag is position 1
         * of Styleable.View. The Id value sits between iv_channel_flag (2131296762) and tv_appkey
         * (2131296764).
         */
        public static final int tag = 2131296763;
        public static final int task_lv = 2131296511;

        public static final int textEnd = 2131296299;
        public static final int textStart = 2131296300;
        public static final int textView1 = 2131296544;
        public static final int textView3 = 2131296730;
        public static final int textView4 = 2131296542;
        public static final int textview = 2131296823;
        public static final int tijianId = 2131296721;
        public static final int timeId = 2131296543;
        public static final int timepicker = 2131296520;

        public static final int title = 2131296854;
        public static final int titleView = 2131296778;
        public static final int title_textView = 2131296716;

        public static final int top = 2131296323;
        public static final int top_bar = 2131296347;
        public static final int top_bar_health_analyse2 = 2131296386;
        public static final int top_bar_health_count = 2131296388;
        public static final int top_bar_health_detail = 2131296570;
        public static final int top_bar_health_device_test = 2131296577;
        public static final int top_bar_health_device_test_weight = 2131296582;
        public static final int top_bar_health_explanation = 2131296396;
        public static final int top_bar_health_input_data = 2131296591;
        public static final int top_bar_health_knowledge_detail = 2131296596;
        public static final int top_bar_integral_desc_mine = 2131296665;
        public static final int top_bar_latest_rank_mine = 2131296669;
        public static final int top_bar_login_container = 2131296343;
        public static final int top_bar_main_health = 2131296606;
        public static final int top_bar_main_login = 2131296415;
        public static final int top_bar_main_mine = 2131296621;
        public static final int top_bar_main_sport = 2131296652;
        public static final int top_bar_mine_about_we = 2131296437;
        public static final int top_bar_mine_fix_pwd = 2131296659;
        public static final int top_bar_mine_link_device = 2131296382;
        public static final int top_bar_mine_my_device = 2131296671;
        public static final int top_bar_mine_person = 2131296678;
        public static final int top_bar_mine_set_target = 2131296420;
        public static final int top_bar_mine_setting = 2131296685;
        public static final int top_bar_setting_feedback = 2131296441;
        public static final int top_bar_step_count = 2131296446;
        public static final int top_bar_user_container = 2131296345;
        /**
         * Id.top_search_bar (2131296431) is not the same value as Layout.top_search_bar
         * (2130903164).
         */
        public static final int top_search_bar = 2131296431;
        public static final int top_title_barId = 2131296737;
        public static final int top_title_textView = 2131296960;
        public static final int topnews_jian = 2131296456;
        public static final int tv = 2131296803;
        public static final int tv_acttime_unit = 2131296919;
        public static final int tv_acttime_value = 2131296918;

        public static final int tv_app_deatail_commentId = 2131296509;
        public static final int tv_app_desc = 2131296501;
        public static final int tv_app_detail_classify = 2131296556;
        public static final int tv_app_detail_developer = 2131296550;
        public static final int tv_app_detail_explain = 2131296555;
        public static final int tv_app_detail_label = 2131296558;
        public static final int tv_app_detail_safe_check = 2131296551;
        public static final int tv_app_detail_update_time = 2131296553;
        public static final int tv_app_detail_version = 2131296552;
        public static final int tv_app_info = 2131296502;
        public static final int tv_app_name = 2131296500;
        public static final int tv_appkey = 2131296764;
        public static final int tv_bad_comment_num = 2131296547;
        public static final int tv_base_disco = 2131296523;
        public static final int tv_base_steps = 2131296422;
        public static final int tv_bottom_praise_num = 2131296352;
        public static final int tv_calories_unit = 2131296913;
        public static final int tv_calories_value = 2131296912;
        public static final int tv_category = 2131296989;
        public static final int tv_channel_name = 2131296518;
        /**
         * tv_content1 to tv_content5 are 2131296477, 2131296479, 2131296481, 2131296483 and
         * 2131296485, two apart, because ll_content2 to ll_content5 take the values between them:
         * ll_content2 is 2131296478. So tv_contentK equals 2131296475 + 2K for K from 1 to 5, and
         * adding one to a tv_content value lands on an ll_content id, not on the next tv_content.
         */
        public static final int tv_content1 = 2131296477;
        public static final int tv_content2 = 2131296479;
        public static final int tv_content3 = 2131296481;
        public static final int tv_content4 = 2131296483;

        public static final int tv_content5 = 2131296485;
        public static final int tv_content_knowledge_detail_item = 2131296946;
        public static final int tv_current_score_integral_desc = 2131296667;
        public static final int tv_custom_steps = 2131296425;
        public static final int tv_desc = 2131296988;
        public static final int tv_desc_user_container = 2131296346;
        public static final int tv_detail_app_brief = 2131296335;
        public static final int tv_detail_app_from = 2131296495;
        public static final int tv_detail_app_info = 2131296494;
        public static final int tv_detail_app_name = 2131296493;
        public static final int tv_detail_data_name = 2131296937;
        public static final int tv_detail_data_unit = 2131296939;
        public static final int tv_detail_data_value = 2131296938;
        public static final int tv_device_desc_health_detail = 2131296571;
        public static final int tv_disco_setting_sure_btn = 2131296976;
        public static final int tv_distance_unit = 2131296916;
        public static final int tv_distance_value = 2131296915;
        public static final int tv_divice_pay_health_count = 2131296395;
        public static final int tv_divice_test_health_all_count = 2131296568;
        public static final int tv_divice_test_health_count = 2131296392;

        public static final int tv_empty = 2131296257;
        public static final int tv_exit_btn_mine_setting = 2131296689;
        public static final int tv_good_comment_num = 2131296546;
        public static final int tv_health_input_date_time = 2131296944;
        public static final int tv_health_item_name = 2131296951;
        public static final int tv_health_item_unit = 2131296953;
        public static final int tv_health_item_value = 2131296952;
        public static final int tv_health_knowledge_detail_reason = 2131296598;
        public static final int tv_health_knowledge_detail_result = 2131296601;
        public static final int tv_health_popup_item_desc = 2131296978;
        public static final int tv_health_popup_pay = 2131296979;
        public static final int tv_health_title = 2131296397;
        public static final int tv_hotword = 2131296432;
        public static final int tv_i_want_comment = 2131296498;
        public static final int tv_imei = 2131296766;
        public static final int tv_input_data_health_all_count = 2131296569;
        public static final int tv_input_data_health_count = 2131296393;

        public static final int tv_input_data_name = 2131296940;
        public static final int tv_input_data_unit = 2131296942;
        public static final int tv_integral_main_mine = 2131296627;
        public static final int tv_item_content = 2131296785;
        public static final int tv_item_good_bad = 2131296782;
        public static final int tv_item_health_all_count_date = 2131296744;
        public static final int tv_item_health_all_count_judge = 2131296743;
        public static final int tv_item_health_all_count_unit = 2131296751;
        public static final int tv_item_health_all_count_unit1 = 2131296747;
        public static final int tv_item_health_all_count_unit2 = 2131296749;
        public static final int tv_item_health_all_count_value = 2131296750;
        public static final int tv_item_health_all_count_value1 = 2131296746;
        public static final int tv_item_health_all_count_value2 = 2131296748;
        public static final int tv_item_name = 2131296781;
        public static final int tv_item_rank_mine_latest_rank = 2131296753;
        public static final int tv_item_step_all_count_day = 2131296758;
        public static final int tv_item_step_all_count_dis = 2131296760;
        public static final int tv_item_step_all_count_energy = 2131296761;

        public static final int tv_item_step_all_count_steps = 2131296759;
        public static final int tv_item_time = 2131296784;
        public static final int tv_item_username_mine_latest_rank = 2131296754;
        public static final int tv_item_userrank_mine_latest_rank = 2131296756;
        public static final int tv_item_value = 2131296956;
        public static final int tv_item_view_mine_latest_rank = 2131296755;
        public static final int tv_judge_health_detail = 2131296572;
        public static final int tv_location_info0 = 2131296459;
        public static final int tv_location_info1 = 2131296462;
        public static final int tv_login_btn = 2131296617;
        public static final int tv_login_find_pwd = 2131296616;
        public static final int tv_mine_fix_pwd_sure = 2131296664;
        public static final int tv_msg_upgrade_view = 2131296922;
        public static final int tv_name = 2131296356;
        public static final int tv_news_add = 2131296528;
        public static final int tv_news_add_date = 2131296529;
        public static final int tv_news_title = 2131296527;
        public static final int tv_next_btn_feedback = 2131296445;
        public static final int tv_next_btn_health_detail = 2131296576;
        public static final int tv_next_btn_health_input_data = 2131296595;
        public static final int tv_next_btn_mine_link_device = 2131296385;
        public static final int tv_next_btn_user_contanier = 2131296692;
        public static final int tv_no_data = 2131296957;
        public static final int tv_package = 2131296765;
        public static final int tv_paizhao_update_image = 2131296981;
        public static final int tv_pay_mine_link_device = 2131296384;
        public static final int tv_percent = 2131296359;
        public static final int tv_pm25_desc = 2131296973;
        public static final int tv_pm25_value = 2131296972;
        public static final int tv_position_main_sport = 2131296655;
        public static final int tv_poster = 2131296458;
        public static final int tv_pre_current_score_integral_desc = 2131296666;
        public static final int tv_pre_rank_main_sport = 2131296658;
        public static final int tv_progress = 2131296358;
        public static final int tv_quality_desc = 2131296971;
        public static final int tv_recommend_app_from = 2131296489;
        public static final int tv_recommend_app_info = 2131296488;
        public static final int tv_recommend_app_name = 2131296487;
        public static final int tv_recommend_news = 2131296793;
        public static final int tv_recommend_title = 2131296795;
        public static final int tv_register_agree = 2131296651;
        public static final int tv_register_btn = 2131296648;
        public static final int tv_register_getcode = 2131296644;
        public static final int tv_result = 2131296742;
        public static final int tv_rs_welcome_copyright = 2131296430;
        /**
         * tv_self_time_mine_latest_rank (2131296932), tv_self_rank_mine_latest_rank (2131296933),
         * tv_self_step_mine_latest_rank (2131296934) and tv_self_until_mine_latest_rank
         * (2131296935) are consecutive in that order, not in the alphabetical order of the
         * declarations.
         */
        public static final int tv_self_rank_mine_latest_rank = 2131296933;
        public static final int tv_self_step_mine_latest_rank = 2131296934;
        public static final int tv_self_time_mine_latest_rank = 2131296932;

        public static final int tv_self_until_mine_latest_rank = 2131296935;
        public static final int tv_sex_user = 2131296698;
        public static final int tv_size = 2131296361;
        public static final int tv_software_app_dis = 2131296534;
        public static final int tv_software_app_name = 2131296533;
        public static final int tv_software_app_size = 2131296535;
        public static final int tv_software_download_btn = 2131296536;
        public static final int tv_submit_comment = 2131296455;
        public static final int tv_tab_detail_description = 2131296984;
        public static final int tv_target_steps = 2131296818;
        public static final int tv_temp_unit = 2131296969;
        public static final int tv_temp_value = 2131296968;
        public static final int tv_testname = 2131296404;
        public static final int tv_testresult = 2131296405;
        public static final int tv_time = 2131296741;
        public static final int tv_time_health_detail = 2131296575;
        public static final int tv_title = 2131296457;
        public static final int tv_title_knowledge_detail_item = 2131296945;
        public static final int tv_title_upgrade_view = 2131296921;
        public static final int tv_top_bar_title = 2131296825;
        public static final int tv_top_search = 2131296637;
        public static final int tv_typedesc = 2131296985;
        public static final int tv_until_integral_desc = 2131296668;
        public static final int tv_user_height_value = 2131296702;
        public static final int tv_user_weight_value = 2131296705;
        public static final int tv_userid_main_mine = 2131296626;
        public static final int tv_username_main_mine = 2131296625;
        public static final int tv_version = 2131296439;
        public static final int tv_weather_desc = 2131296966;
        public static final int tv_word_num = 2131296454;
        public static final int tv_xiangce_update_image = 2131296982;
        public static final int txt = 2131296724;
        public static final int txt_title = 2131296928;
        public static final int typeid_tv = 2131296835;

        /**
         * Ids with this socialize prefix span 2131296839 to 2131296906, but that range is not
         * theirs alone: section (2131296853), title (2131296854), search_text (2131296856),
         * listView (2131296857), slideBar (2131296858) and header (2131296871) fall inside it. A
         * test on the name, not a range test on the value, picks out these entries.
         */
        public static final int umeng_socialize_alert_body = 2131296861;
        public static final int umeng_socialize_alert_button = 2131296863;
        public static final int umeng_socialize_alert_footer = 2131296862;
        public static final int umeng_socialize_avatar_imv = 2131296844;

        public static final int umeng_socialize_bind_cancel = 2131296870;
        public static final int umeng_socialize_bind_douban = 2131296868;
        public static final int umeng_socialize_bind_no_tip = 2131296869;
        public static final int umeng_socialize_bind_qzone = 2131296864;
        public static final int umeng_socialize_bind_renren = 2131296867;
        public static final int umeng_socialize_bind_sina = 2131296866;
        public static final int umeng_socialize_bind_tel = 2131296865;
        public static final int umeng_socialize_first_area = 2131296874;
        public static final int umeng_socialize_first_area_title = 2131296873;
        public static final int umeng_socialize_follow = 2131296879;
        public static final int umeng_socialize_follow_check = 2131296880;
        public static final int umeng_socialize_follow_layout = 2131296885;

        public static final int umeng_socialize_full_alert_dialog_divider = 2131296877;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131296846;

        public static final int umeng_socialize_full_alert_dialog_item_status = 2131296848;
        public static final int umeng_socialize_full_alert_dialog_item_text = 2131296847;
        public static final int umeng_socialize_line_serach = 2131296855;
        public static final int umeng_socialize_list_fds = 2131296841;
        public static final int umeng_socialize_list_fds_root = 2131296843;
        public static final int umeng_socialize_list_progress = 2131296842;
        public static final int umeng_socialize_list_recently_fds_root = 2131296840;
        public static final int umeng_socialize_location_ic = 2131296887;
        public static final int umeng_socialize_location_progressbar = 2131296888;
        public static final int umeng_socialize_platforms_lv = 2131296851;
        public static final int umeng_socialize_platforms_lv_second = 2131296852;
        public static final int umeng_socialize_post_fetch_image = 2131296895;
        public static final int umeng_socialize_progress = 2131296859;
        public static final int umeng_socialize_second_area = 2131296876;
        public static final int umeng_socialize_second_area_title = 2131296875;

        public static final int umeng_socialize_share_at = 2131296889;
        public static final int umeng_socialize_share_bottom_area = 2131296884;
        public static final int umeng_socialize_share_edittext = 2131296893;
        public static final int umeng_socialize_share_info = 2131296850;
        public static final int umeng_socialize_share_location = 2131296886;
        public static final int umeng_socialize_share_previewImg = 2131296890;
        public static final int umeng_socialize_share_previewImg_progressbar = 2131296892;
        public static final int umeng_socialize_share_previewImg_remove = 2131296891;
        public static final int umeng_socialize_share_root = 2131296882;
        public static final int umeng_socialize_share_titlebar = 2131296883;
        public static final int umeng_socialize_share_word_num = 2131296894;

        public static final int umeng_socialize_shareboard_image = 2131296896;
        public static final int umeng_socialize_shareboard_pltform_name = 2131296897;
        public static final int umeng_socialize_spinner_img = 2131296898;
        public static final int umeng_socialize_spinner_txt = 2131296899;
        public static final int umeng_socialize_switcher = 2131296839;

        public static final int umeng_socialize_text_view = 2131296845;
        public static final int umeng_socialize_tipinfo = 2131296860;
        public static final int umeng_socialize_title = 2131296849;
        public static final int umeng_socialize_title_bar_leftBt = 2131296900;
        public static final int umeng_socialize_title_bar_middleTv = 2131296901;
        public static final int umeng_socialize_title_bar_middle_tab = 2131296902;

        public static final int umeng_socialize_title_bar_rightBt = 2131296905;
        public static final int umeng_socialize_title_bar_rightBt_progress = 2131296906;
        public static final int umeng_socialize_title_middle_left = 2131296903;
        public static final int umeng_socialize_title_middle_right = 2131296904;
        public static final int umeng_socialize_titlebar = 2131296878;
        public static final int umeng_xp_ScrollView = 2131296872;

        public static final int update_notification_progressbar = 2131296802;
        public static final int update_notification_progressblock = 2131296801;
        public static final int vPager = 2131296428;
        public static final int vertical = 2131296275;
        public static final int viewEnd = 2131296301;
        public static final int viewStart = 2131296302;

        public static final int view_birthday_user = 2131296691;
        public static final int view_bottom_value_main_sport = 2131296657;
        public static final int view_bottom_value_step_count = 2131296564;
        public static final int view_group_btn_health_count = 2131296389;

        public static final int view_group_btn_main_login = 2131296417;
        public static final int view_group_btn_step_count = 2131296447;
        public static final int view_health_detail_value = 2131296573;
        public static final int view_health_detail_value2 = 2131296574;

        public static final int view_health_detail_value2_guliang = 2131296589;
        public static final int view_health_detail_value2_jirou = 2131296588;
        public static final int view_health_detail_value2_neizang = 2131296590;
        public static final int view_health_detail_value_bmi = 2131296587;
        public static final int view_health_detail_value_bmr = 2131296586;
        public static final int view_health_detail_value_shuifen = 2131296585;
        public static final int view_health_detail_value_weight = 2131296583;
        public static final int view_health_detail_value_zhifang = 2131296584;
        public static final int view_health_input_data_time = 2131296592;
        public static final int view_health_input_data_value = 2131296593;
        public static final int view_health_input_data_value2 = 2131296594;
        public static final int view_high_user = 2131296701;
        public static final int view_line_knowledge_detail_item = 2131296947;
        /**
         * The six view_mine_my_device_ entries are 2131296672 to 2131296677 in the order pc304,
         * gs20g, ef700b4, dt_8861, bp_88a, pc_80b, close to the reverse of their alphabetical
         * listing; pc_80b, declared last, holds the largest of the six.
         */
        public static final int view_mine_my_device_bp_88a = 2131296676;
        public static final int view_mine_my_device_dt_8861 = 2131296675;
        public static final int view_mine_my_device_ef700b4 = 2131296674;
        public static final int view_mine_my_device_gs20g = 2131296673;
        public static final int view_mine_my_device_pc304 = 2131296672;
        public static final int view_mine_my_device_pc_80b = 2131296677;
        public static final int view_pager = 2131296603;
        public static final int view_weather_main_sport = 2131296654;
        public static final int view_weight_user = 2131296704;
        public static final int visceral_tv = 2131296374;
        public static final int visible = 2131296272;
        public static final int vp_base_disco = 2131296521;
        public static final int vp_browse = 2131296407;
        public static final int vp_container = 2131296508;
        public static final int water_tv = 2131296369;
        /**
         * webView (2131296468) and web_view (2131296974) are separate ids 506 apart; the
         * underscore and the capital V decide which one a reader gets. web_progressbar
         * (2131296467) and web_detail_shuiyin (2131296469) sit on either side of webView.
         */
        public static final int webView = 2131296468;
        public static final int web_detail_shuiyin = 2131296469;
        public static final int web_progressbar = 2131296467;
        public static final int web_view = 2131296974;
        public static final int weekly_gridview = 2131296472;
        public static final int weekly_shuiyin = 2131296473;
        public static final int weight_TestTime_tv = 2131296366;
        public static final int weight_judge_tv = 2131296375;
        public static final int weight_tv = 2131296367;
        /**
         * The xlistview ids fill 2131296990 to 2131296998 in the order footer_content,
         * footer_progressbar, footer_hint_textview, then header_content, header_text,
         * header_hint_textview, header_time, header_arrow, header_progressbar. Only
         * action_settings (2131296999) lies above them in the Id block.
         */
        public static final int xlistview_footer_content = 2131296990;
        public static final int xlistview_footer_hint_textview = 2131296992;
        public static final int xlistview_footer_progressbar = 2131296991;
        public static final int xlistview_header_arrow = 2131296997;
        public static final int xlistview_header_content = 2131296993;
        public static final int xlistview_header_hint_textview = 2131296995;
        public static final int xlistview_header_progressbar = 2131296998;
        public static final int xlistview_header_text = 2131296994;
        public static final int xlistview_header_time = 2131296996;

        /**
         * yiliaoId (2131296717), yangshengId (2131296718), yundongId (2131296719), faxianId
         * (2131296720) and tijianId (2131296721) are consecutive in that order, with
         * title_textView (2131296716) just below and bt_hotword (2131296722) just above.
         */
        public static final int yangshengId = 2131296718;
        public static final int yes = 2131296304;

        public static final int yiliaoId = 2131296717;
        public static final int yundongId = 2131296719;
    }

    /**
     * Holds 172 ids from 2130903040 to 2130903211, offsets 0 to 171, each one above the field
     * declared before it, in character-code order of name as in Drawable. main is therefore
     * 2130903040 + 109 = 2130903149, with 109 being its rank in that order.
     */
    public static final class Layout {

        /**
         * activity_app_detail sits at the block start, offset 0, being first in character-code
         * order; activity_container_login and activity_container_user follow at offsets 1 and 2.
         */
        public static final int activity_app_detail = 2130903040;
        public static final int activity_container_login = 2130903041;
        public static final int activity_container_user = 2130903042;

        public static final int activity_disco_news_detail = 2130903043;
        public static final int activity_dl_listview_item_one = 2130903044;
        public static final int activity_dl_listview_item_two = 2130903045;
        public static final int activity_health_2rs_weight = 2130903046;
        public static final int activity_health_analyse2 = 2130903047;
        public static final int activity_health_count = 2130903048;
        public static final int activity_health_explanation2 = 2130903049;
        public static final int activity_health_intput_data = 2130903050;
        public static final int activity_history_health = 2130903051;
        public static final int activity_image_browse = 2130903052;
        public static final int activity_loading = 2130903053;
        public static final int activity_main = 2130903054;
        public static final int activity_main_login = 2130903055;
        public static final int activity_main_rs = 2130903056;
        public static final int activity_mine_settingtarget = 2130903057;
        public static final int activity_mycollection2 = 2130903058;
        public static final int activity_news_detail = 2130903059;
        public static final int activity_rs_welcome = 2130903060;
        public static final int activity_search = 2130903061;
        /**
         * activity_search (2130903061), activity_search_result (2130903062) and
         * activity_searchresult (2130903063) differ only by an underscore; the underscore variant
         * sorts first because '_' (95) is below 'r' (114). Each is a separate layout id, and a
         * reader must name the one it means exactly.
         */
        public static final int activity_search_result = 2130903062;
        public static final int activity_searchresult = 2130903063;
        public static final int activity_setting_aboutihealth = 2130903064;

        public static final int activity_setting_feedback = 2130903065;
        public static final int activity_step_count2 = 2130903066;
        public static final int activity_submit_comment = 2130903067;
        public static final int activity_topnewsdetail = 2130903068;
        public static final int activity_topnewsdetail_item1 = 2130903069;

        public static final int activity_topnewsdetail_item2 = 2130903070;
        public static final int activity_topnewsdetail_item3 = 2130903071;
        public static final int activity_usb_connection = 2130903072;
        public static final int activity_web = 2130903073;
        public static final int activity_weekly = 2130903074;
        public static final int alertdialog = 2130903075;
        public static final int app_detail_recommend_item_layout = 2130903076;
        public static final int app_detail_top_item_layout = 2130903077;
        public static final int app_details_comment_bottom = 2130903078;
        public static final int app_details_layout2 = 2130903079;
        public static final int app_manage_activity = 2130903080;
        public static final int app_task_fragment = 2130903081;
        public static final int bar_main_channel = 2130903082;
        public static final int channel_item_layout = 2130903083;
        public static final int common_datetime = 2130903084;
        public static final int disco_base_header = 2130903085;

        public static final int disco_base_list_item = 2130903086;
        public static final int disco_software_list_item = 2130903087;
        public static final int disco_software_manager_list_item = 2130903088;
        public static final int discovery_item = 2130903089;
        public static final int exercise = 2130903090;

        /**
         * fragment_3 (2130903091) and fragment_4 (2130903092) come before fragment_app_comment
         * (2130903093) because digits (character codes 48 to 57) sort below lower-case letters.
         */
        public static final int fragment_3 = 2130903091;
        public static final int fragment_4 = 2130903092;
        public static final int fragment_app_comment = 2130903093;
        public static final int fragment_app_detail = 2130903094;
        public static final int fragment_base_disco = 2130903095;
        public static final int fragment_base_health_count = 2130903096;
        public static final int fragment_base_step_count = 2130903097;
        public static final int fragment_disco_mall = 2130903098;
        public static final int fragment_health_all_count = 2130903099;
        public static final int fragment_health_detail = 2130903100;

        public static final int fragment_health_device_test = 2130903101;
        public static final int fragment_health_device_test_weight = 2130903102;
        public static final int fragment_health_input_data = 2130903103;
        public static final int fragment_health_knowledge_detail = 2130903104;
        public static final int fragment_main_disco = 2130903105;

        public static final int fragment_main_health = 2130903106;
        public static final int fragment_main_login = 2130903107;
        public static final int fragment_main_mine = 2130903108;
        public static final int fragment_main_recommed = 2130903109;

        public static final int fragment_main_register = 2130903110;
        public static final int fragment_main_register2 = 2130903111;
        public static final int fragment_main_sport3 = 2130903112;
        public static final int fragment_mine_bind_device = 2130903113;

        public static final int fragment_mine_fix_pwd = 2130903114;
        public static final int fragment_mine_integral_desc = 2130903115;
        public static final int fragment_mine_latest_rank = 2130903116;
        public static final int fragment_mine_my_device = 2130903117;
        public static final int fragment_mine_personal_data = 2130903118;

        public static final int fragment_mine_setting = 2130903119;
        public static final int fragment_step_all_count = 2130903120;
        public static final int fragment_user_birthday = 2130903121;

        public static final int fragment_user_name = 2130903122;
        public static final int fragment_user_sex_high_weight = 2130903123;
        public static final int full_month_by_week = 2130903124;
        public static final int full_month_header = 2130903125;
        public static final int grid_item_layout = 2130903126;

        public static final int grid_item_text_layout = 2130903127;
        public static final int home_head2 = 2130903128;

        public static final int hot_words = 2130903129;
        public static final int img_txt_item = 2130903130;
        public static final int info_details_bottom = 2130903131;
        public static final int info_details_item = 2130903132;
        public static final int info_details_top_bar = 2130903133;
        public static final int info_list_details = 2130903134;
        public static final int item = 2130903135;
        public static final int item_history_health = 2130903136;
        public static final int item_lv_health_all_count = 2130903137;
        public static final int item_lv_mine_latest_rank = 2130903138;

        public static final int item_lv_step_all_count = 2130903139;

        public static final int item_main_channel_bar = 2130903140;
        public static final int item_tag = 2130903141;
        public static final int jpush_main = 2130903142;
        public static final int layout_dialog = 2130903143;

        public static final int load_view = 2130903144;
        public static final int load_view2 = 2130903145;
        public static final int login_activity = 2130903146;
        public static final int lv_app_comment_item = 2130903147;
        public static final int lv_app_detail_image_item = 2130903148;

        /**
         * Layout.main (2130903149) and Xml.main (2131492864) are different values.
         */
        public static final int main = 2130903149;
        public static final int main_refresh_failed = 2130903150;
        public static final int news_detail_content_layout = 2130903151;
        public static final int news_detail_recommend_item_layout = 2130903152;
        public static final int notification = 2130903153;
        public static final int page_base_item = 2130903154;
        public static final int popup_newsdetail_img = 2130903155;
        public static final int progdialog = 2130903156;
        public static final int psts_tab = 2130903157;
        /**
         * Layout.ptr_header (2130903158) and Style.ptr_header (2131230723) share a name only.
         */
        public static final int ptr_header = 2130903158;
        public static final int pw_input = 2130903159;
        public static final int roate = 2130903160;
        public static final int setting_target_dialog = 2130903161;
        public static final int tab_item_view = 2130903162;
        public static final int top_bar_view_rs = 2130903163;

        public static final int top_search_bar = 2130903164;
        public static final int umeng_bak_at_list = 2130903165;

        public static final int umeng_bak_at_list_item = 2130903166;
        public static final int umeng_bak_platform_item_simple = 2130903167;
        public static final int umeng_bak_platform_selector_dialog = 2130903168;
        public static final int umeng_socialize_at_item = 2130903169;
        public static final int umeng_socialize_at_overlay = 2130903170;

        public static final int umeng_socialize_at_view = 2130903171;
        public static final int umeng_socialize_base_alert_dialog = 2130903172;
        public static final int umeng_socialize_base_alert_dialog_button = 2130903173;
        public static final int umeng_socialize_bind_select_dialog = 2130903174;
        public static final int umeng_socialize_composer_header = 2130903175;

        public static final int umeng_socialize_failed_load_page = 2130903176;
        public static final int umeng_socialize_full_alert_dialog = 2130903177;
        public static final int umeng_socialize_full_alert_dialog_item = 2130903178;
        public static final int umeng_socialize_full_curtain = 2130903179;
        public static final int umeng_socialize_oauth_dialog = 2130903180;

        public static final int umeng_socialize_post_share = 2130903181;
        public static final int umeng_socialize_shareboard_item = 2130903182;
        public static final int umeng_socialize_simple_spinner_item = 2130903183;
        public static final int umeng_socialize_titile_bar = 2130903184;
        public static final int view_bottom_share = 2130903185;

        public static final int view_bottom_sport_value = 2130903186;
        public static final int view_dialog_upgrade = 2130903187;
        public static final int view_enter_edit = 2130903188;
        public static final int view_head_item_mine_latest_rank = 2130903189;
        public static final int view_item_group_buttons = 2130903190;

        public static final int view_item_group_radio_button = 2130903191;
        public static final int view_item_health_detail_data = 2130903192;
        public static final int view_item_health_detail_weight_data = 2130903193;
        public static final int view_item_health_input_data = 2130903194;
        public static final int view_item_health_input_date = 2130903195;

        public static final int view_item_health_knowledge_detail = 2130903196;
        public static final int view_item_health_main = 2130903197;
        public static final int view_item_mine = 2130903198;
        public static final int view_item_mine_my_devices = 2130903199;
        public static final int view_no_data = 2130903200;

        public static final int view_pager_item_color_layout = 2130903201;
        public static final int view_rs_weather = 2130903202;
        public static final int view_rs_web = 2130903203;
        public static final int view_top_disco_setting = 2130903204;
        public static final int view_top_disco_setting_item = 2130903205;
        public static final int view_top_health_popup = 2130903206;
        public static final int view_update_image = 2130903207;
        public static final int viewpager_subject = 2130903208;
        public static final int weekly_item_layout = 2130903209;
        public static final int xlistview_footer = 2130903210;
        /**
         * xlistview_header (2130903211) is the last and largest Layout value, offset 171;
         * xlistview_footer (2130903210) is one below because 'f' sorts before 'h'.
         */
        public static final int xlistview_header = 2130903211;
    }

    /**
     * Holds one id, main, at offset 0 of the Xml block; it is the largest int constant in the
     * file, since the Xml block start is the highest of all the block starts.
     */
    public static final class Xml {
        public static final int main = 2131492864;
    }

    /**
     * Thirty-three ids from 2131230720 to 2131230752, offsets 0 to 32 with no gap. Declarations
     * are in character-code order, so every name beginning with an upper-case letter, AnimBottom
     * through the Widget_ entry, comes before every lower-case name. Values follow neither order:
     * AppBaseTheme holds the block start, AppTheme offset 1 and ptr_headerContainer offset 2.
     */
    public static final class Style {
        public static final int AnimBottom = 2131230749;
        public static final int AnimTop = 2131230750;
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int MMTabButton = 2131230742;
        public static final int MyDialogStyle = 2131230748;
        public static final int TargetDialog = 2131230746;
        public static final int Theme_UMDefault = 2131230738;
        public static final int Theme_UMDialog = 2131230737;
        public static final int Transparent = 2131230743;
        /**
         * The Widget_ entry (2131230751) and channel_window_anim (2131230752) hold the two largest
         * Style values, offsets 31 and 32; AnimBottom (2131230749) and AnimTop (2131230750) sit
         * just below them.
         */
        public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 2131230751;
        public static final int channel_window_anim = 2131230752;
        public static final int custom_dialog = 2131230747;
        public static final int ptr_arrow = 2131230724;
        public static final int ptr_header = 2131230723;
        public static final int ptr_headerContainer = 2131230722;
        public static final int ptr_last_updated = 2131230728;
        public static final int ptr_spinner = 2131230725;
        public static final int ptr_text = 2131230727;
        public static final int ptr_textwrapper = 2131230726;
        public static final int realplay_data_big = 2131230744;
        public static final int selectorDialog = 2131230745;
        public static final int umeng_socialize_action_bar_item_im = 2131230730;
        public static final int umeng_socialize_action_bar_item_tv = 2131230731;
        public static final int umeng_socialize_action_bar_itemlayout = 2131230729;
        public static final int umeng_socialize_dialog_anim_fade = 2131230735;
        public static final int umeng_socialize_dialog_animations = 2131230734;
        /**
         * Style.umeng_socialize_divider (2131230739) and Color.umeng_socialize_divider
         * (2131361796) share a name only.
         */
        public static final int umeng_socialize_divider = 2131230739;
        public static final int umeng_socialize_edit_padding = 2131230741;
        public static final int umeng_socialize_list_item = 2131230740;
        public static final int umeng_socialize_popup_dialog = 2131230733;
        public static final int umeng_socialize_popup_dialog_anim = 2131230732;
        public static final int umeng_socialize_shareboard_animation = 2131230736;
    }

    public static final class Styleable {
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int ArcProgress_arc_angle = 1;
        public static final int ArcProgress_arc_bottom_text = 11;
        public static final int ArcProgress_arc_bottom_text_size = 12;
        public static final int ArcProgress_arc_finished_color = 5;
        public static final int ArcProgress_arc_max = 3;
        public static final int ArcProgress_arc_progress = 0;
        public static final int ArcProgress_arc_stroke_width = 2;
        public static final int ArcProgress_arc_suffix_text = 8;
        public static final int ArcProgress_arc_suffix_text_padding = 10;
        public static final int ArcProgress_arc_suffix_text_size = 9;
        public static final int ArcProgress_arc_text_color = 7;
        public static final int ArcProgress_arc_text_size = 6;
        public static final int ArcProgress_arc_unfinished_color = 4;
        public static final int CYTextView_lineSpacingExtra = 4;
        public static final int CYTextView_textColor = 3;
        public static final int CYTextView_textSize = 2;
        public static final int CYTextView_textwidth = 0;
        public static final int CYTextView_typeface = 1;
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_overScrollFooter = 4;
        public static final int ListView_overScrollHeader = 3;
        public static final int LoadingView_loadingText = 0;
        public static final int LoadingView_loadingTextAppearance = 1;
        public static final int PagerSlidingTabStrip_pstsDividerColor = 4;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;
        public static final int PagerSlidingTabStrip_pstsDividerWidth = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 1;
        public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 9;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 8;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 11;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 10;
        public static final int PagerSlidingTabStrip_pstsTabTextAllCaps = 15;
        public static final int PagerSlidingTabStrip_pstsTabTextAlpha = 16;
        public static final int PagerSlidingTabStrip_pstsTabTextColor = 13;
        public static final int PagerSlidingTabStrip_pstsTabTextFontFamily = 17;
        public static final int PagerSlidingTabStrip_pstsTabTextSize = 12;
        public static final int PagerSlidingTabStrip_pstsTabTextStyle = 14;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 2;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 3;
        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
        public static final int ProgressButton_pbBackground = 0;
        public static final int ProgressButton_pbDefaultText = 2;
        public static final int ProgressButton_pbForeground = 1;
        public static final int ProgressButton_pbMaxValue = 5;
        public static final int ProgressButton_pbProgress = 6;
        public static final int ProgressButton_pbTextColor = 4;
        public static final int ProgressButton_pbTextSize = 3;
        public static final int RsDashedLine_lineColor = 0;
        public static final int RsDashedLine_lineOrientation = 1;
        public static final int RsGroupButtonView_groupBtnCodeText = 1;
        public static final int RsGroupButtonView_groupBtnNameText = 0;
        public static final int RsHealthDetailDataView_healthDetailDataName = 0;
        public static final int RsHealthDetailDataView_healthDetailDataUnit = 2;
        public static final int RsHealthDetailDataView_healthDetailDataValue = 1;
        public static final int RsHealthDetailDataView_isShowHealthWeight = 3;
        public static final int RsHealthInputDataView_healthInputDataHintValue = 2;
        public static final int RsHealthInputDataView_healthInputDataName = 0;
        public static final int RsHealthInputDataView_healthInputDataUnit = 3;
        public static final int RsHealthInputDataView_healthInputDataValue = 1;
        public static final int RsHealthKnowledgeDetailItemView_healthKonwledgeContent = 1;
        public static final int RsHealthKnowledgeDetailItemView_healthKonwledgeTitle = 0;
        public static final int RsMainHealthItemView_healthIconSrc = 0;
        public static final int RsMainHealthItemView_healthItemName = 1;
        public static final int RsMainHealthItemView_healthItemNameColor = 4;
        public static final int RsMainHealthItemView_healthItemNameSize = 7;
        public static final int RsMainHealthItemView_healthItemUnit = 3;
        public static final int RsMainHealthItemView_healthItemUnitColor = 6;
        public static final int RsMainHealthItemView_healthItemUnitSize = 9;
        public static final int RsMainHealthItemView_healthItemValue = 2;
        public static final int RsMainHealthItemView_healthItemValueColor = 5;
        public static final int RsMainHealthItemView_healthItemValueSize = 8;
        public static final int RsMineItemView_contentText = 2;
        public static final int RsMineItemView_contentTextColor = 5;
        public static final int RsMineItemView_iconSrc = 0;
        public static final int RsMineItemView_isMyDeviceShow = 4;
        public static final int RsMineItemView_isShowIcon = 1;
        public static final int RsMineItemView_valueText = 3;
        public static final int RsRoundedimageview_roundedBorderColor = 1;
        public static final int RsRoundedimageview_roundedBorderThickness = 0;
        public static final int RsSlantedTextView_slantedBackgroundColor = 1;
        public static final int RsSlantedTextView_slantedLength = 4;
        public static final int RsSlantedTextView_slantedMode = 5;
        public static final int RsSlantedTextView_slantedText = 2;
        public static final int RsSlantedTextView_slantedTextColor = 3;
        public static final int RsSlantedTextView_slantedTextSize = 0;
        public static final int RsTopBar_barBg = 9;
        public static final int RsTopBar_centerText = 1;
        public static final int RsTopBar_centerTextSize = 10;
        public static final int RsTopBar_isBack = 8;
        public static final int RsTopBar_isShowLeft = 6;
        public static final int RsTopBar_isShowRight = 7;
        public static final int RsTopBar_isShowWarn = 5;
        public static final int RsTopBar_leftSrc = 0;
        public static final int RsTopBar_rightFirstSrc = 3;
        public static final int RsTopBar_rightSrc = 2;
        public static final int RsTopBar_warnSrc = 4;
        public static final int SlidingMenu_leftPadding = 1;
        public static final int SlidingMenu_rightPadding = 0;
        public static final int SwipeLayout_bottomEdgeSwipeOffset = 4;
        public static final int SwipeLayout_clickToClose = 6;
        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_leftEdgeSwipeOffset = 1;
        public static final int SwipeLayout_rightEdgeSwipeOffset = 2;
        public static final int SwipeLayout_show_mode = 5;
        public static final int SwipeLayout_topEdgeSwipeOffset = 3;
        public static final int TagCloudView_tcvBackground = 0;
        public static final int TagCloudView_tcvBorder = 2;
        public static final int TagCloudView_tcvBorderItem = 4;
        public static final int TagCloudView_tcvCanTagClick = 12;
        public static final int TagCloudView_tcvEndText = 10;
        public static final int TagCloudView_tcvItemBorderHorizontal = 6;
        public static final int TagCloudView_tcvItemBorderVertical = 5;
        public static final int TagCloudView_tcvRightResId = 11;
        public static final int TagCloudView_tcvShowEndText = 8;
        public static final int TagCloudView_tcvShowRightImg = 9;
        public static final int TagCloudView_tcvSingleLine = 7;
        public static final int TagCloudView_tcvTagResId = 13;
        public static final int TagCloudView_tcvTextColor = 1;
        public static final int TagCloudView_tcvTextSize = 3;
        public static final int TasksCompletedView_circleColor = 2;
        public static final int TasksCompletedView_radius = 0;
        public static final int TasksCompletedView_ringColor = 3;
        public static final int TasksCompletedView_strokeWidth = 1;
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_splitMotionEvents = 9;
        public static final int View_accessibilityFocusable = 66;
        public static final int View_alpha = 50;
        public static final int View_clickable = 36;
        public static final int View_contentDescription = 47;
        public static final int View_drawingCacheQuality = 40;
        public static final int View_duplicateParentState = 42;
        public static final int View_fadeScrollbars = 18;
        public static final int View_fadingEdge = 28;
        public static final int View_fadingEdgeLength = 30;
        public static final int View_filterTouchesWhenObscured = 39;
        public static final int View_fitsSystemWindows = 14;
        public static final int View_focusable = 11;
        public static final int View_focusableInTouchMode = 12;
        public static final int View_hapticFeedbackEnabled = 46;
        public static final int View_id = 0;
        public static final int View_importantForAccessibility = 65;
        public static final int View_isScrollContainer = 17;
        public static final int View_keepScreenOn = 41;
        public static final int View_layerType = 61;
        public static final int View_layoutDirection = 62;
        public static final int View_longClickable = 37;
        public static final int View_minHeight = 43;
        public static final int View_minWidth = 44;
        public static final int View_nextFocusDown = 34;
        public static final int View_nextFocusForward = 35;
        public static final int View_nextFocusLeft = 31;
        public static final int View_nextFocusRight = 32;
        public static final int View_nextFocusUp = 33;
        public static final int View_onClick = 48;
        public static final int View_overScrollMode = 49;
        public static final int View_padding = 4;
        public static final int View_paddingBottom = 8;
        public static final int View_paddingEnd = 10;
        public static final int View_paddingLeft = 5;
        public static final int View_paddingRight = 7;
        public static final int View_paddingStart = 9;
        public static final int View_paddingTop = 6;
        public static final int View_requiresFadingEdge = 29;
        public static final int View_rotation = 55;
        public static final int View_rotationX = 56;
        public static final int View_rotationY = 57;
        public static final int View_saveEnabled = 38;
        public static final int View_scaleX = 58;
        public static final int View_scaleY = 59;
        public static final int View_scrollX = 2;
        public static final int View_scrollY = 3;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        public static final int View_scrollbarFadeDuration = 19;
        public static final int View_scrollbarSize = 21;
        public static final int View_scrollbarStyle = 16;
        public static final int View_scrollbarThumbHorizontal = 22;
        public static final int View_scrollbarThumbVertical = 23;
        public static final int View_scrollbarTrackHorizontal = 24;
        public static final int View_scrollbarTrackVertical = 25;
        public static final int View_scrollbars = 15;
        public static final int View_soundEffectsEnabled = 45;
        public static final int View_tag = 1;
        public static final int View_textAlignment = 64;
        public static final int View_textDirection = 63;
        public static final int View_transformPivotX = 53;
        public static final int View_transformPivotY = 54;
        public static final int View_translationX = 51;
        public static final int View_translationY = 52;
        public static final int View_verticalScrollbarPosition = 60;
        public static final int View_visibility = 13;
        public static final int[] AbsListView = {
                2130772051, 2130772052, 2130772053, 2130772054, 2130772055,
                2130772056, 2130772057, 2130772058, 2130772059, 2130772060,
                2130772061
        };
        public static final int[] ArcProgress = {
                2130772074, 2130772075, 2130772076, 2130772077, 2130772078,
                2130772079, 2130772080, 2130772081, 2130772082, 2130772083,
                2130772084, 2130772085, 2130772086
        };
        public static final int[] CYTextView = {2130772069, 2130772070, 2130772071, 2130772072, 2130772073};
        public static final int[] CircleImageView = {2130772101, 2130772102};
        public static final int[] ListView = {2130772062, 2130772063, 2130772064, 2130772065, 2130772066};
        public static final int[] LoadingView = {2130772139, 2130772140};
        public static final int[] PagerSlidingTabStrip = {
                2130772103, 2130772104, 2130772105, 2130772106, 2130772107,
                2130772108, 2130772109, 2130772110, 2130772111, 2130772112,
                2130772113, 2130772114, 2130772115, 2130772116, 2130772117,
                2130772118, 2130772119, 2130772120
        };
        public static final int[] PinterestLikeAdapterView = {
                2130771970, 2130771971, 2130771972, 2130771973
        };
        public static final int[] ProgressButton = {
                2130772121, 2130772122, 2130772123, 2130772124, 2130772125,
                2130772126, 2130772127
        };
        public static final int[] RsDashedLine = {2130772161, 2130772162};
        public static final int[] RsGroupButtonView = {2130772159, 2130772160};
        public static final int[] RsHealthDetailDataView = {2130772155, 2130772156, 2130772157, 2130772158};
        public static final int[] RsHealthInputDataView = {2130772151, 2130772152, 2130772153, 2130772154};
        public static final int[] RsHealthKnowledgeDetailItemView = {2130772182, 2130772183};
        public static final int[] RsMainHealthItemView = {
                2130772141, 2130772142, 2130772143, 2130772144, 2130772145,
                2130772146, 2130772147, 2130772148, 2130772149, 2130772150
        };
        public static final int[] RsMineItemView = {
                2130772176, 2130772177, 2130772178, 2130772179, 2130772180,
                2130772181
        };
        public static final int[] RsRoundedimageview = {2130772163, 2130772164};
        public static final int[] RsSlantedTextView = {
                2130772184, 2130772185, 2130772186, 2130772187, 2130772188,
                2130772189
        };
        public static final int[] RsTopBar = {
                2130772165, 2130772166, 2130772167, 2130772168, 2130772169,
                2130772170, 2130772171, 2130772172, 2130772173, 2130772174,
                2130772175
        };
        public static final int[] SlidingMenu = {2130772067, 2130772068};
        public static final int[] SwipeLayout = {
                2130772132, 2130772133, 2130772134, 2130772135, 2130772136,
                2130772137, 2130772138
        };
        public static final int[] TagCloudView = {
                2130772087, 2130772088, 2130772089, 2130772090, 2130772091,
                2130772092, 2130772093, 2130772094, 2130772095, 2130772096,
                2130772097, 2130772098, 2130772099, 2130772100
        };
        public static final int[] TasksCompletedView = {2130772128, 2130772129, 2130772130, 2130772131};
        public static final int[] View = {
                2130771974, 2130771975, 2130771976, 2130771977, 2130771978,
                2130771979, 2130771980, 2130771981, 2130771982, 2130771983,
                2130771984, 2130771985, 2130771986, 2130771987, 2130771988,
                2130771989, 2130771990, 2130771991, 2130771992, 2130771993,
                2130771994, 2130771995, 2130771996, 2130771997, 2130771998,
                2130771999, 2130772000, 2130772001, 2130772002, 2130772003,
                2130772004, 2130772005, 2130772006, 2130772007, 2130772008,
                2130772009, 2130772010, 2130772011, 2130772012, 2130772013,
                2130772014, 2130772015, 2130772016, 2130772017, 2130772018,
                2130772019, 2130772020, 2130772021, 2130772022, 2130772023,
                2130772024, 2130772025, 2130772026, 2130772027, 2130772028,
                2130772029, 2130772030, 2130772031, 2130772032, 2130772033,
                2130772034, 2130772035, 2130772036, 2130772037, 2130772038,
                2130772039, 2130772040
        };
        public static final int[] ViewGroup = {
                2130772041, 2130772042, 2130772043, 2130772044, 2130772045,
                2130772046, 2130772047, 2130772048, 2130772049, 2130772050
        };
    }

    public static final class Raw {

        public static final int beep = 2131034112;
        public static final int realm_properties = 2131034113;
    }

    public static final class String {
        public static final int BTDisconDataCommit = 2131165312;
        public static final int about_ihealth = 2131165459;
        public static final int action_settings = 2131165185;

        public static final int acttime_unit = 2131165357;

        public static final int app_content_info = 2131165512;
        public static final int app_current_size = 2131165536;
        public static final int app_detail = 2131165494;
        public static final int app_detail_bad_comment = 2131165502;
        public static final int app_detail_classify = 2131165509;

        public static final int app_detail_comment = 2131165499;
        public static final int app_detail_comment_num = 2131165503;
        public static final int app_detail_detail = 2131165498;
        public static final int app_detail_developer = 2131165504;

        public static final int app_detail_explain = 2131165508;
        public static final int app_detail_good_comment = 2131165501;
        public static final int app_detail_info = 2131165495;
        public static final int app_detail_install = 2131165496;
        public static final int app_detail_label = 2131165510;
        public static final int app_detail_safe_check = 2131165505;
        public static final int app_detail_update_time = 2131165507;
        public static final int app_detail_version = 2131165506;
        public static final int app_download_to_install = 2131165562;
        public static final int app_downloadnum_size = 2131165535;
        public static final int app_has_installed = 2131165561;
        public static final int app_info = 2131165476;
        public static final int app_info_content = 2131165477;
        public static final int app_install_success = 2131165537;

        public static final int app_install_success2 = 2131165538;
        public static final int app_name = 2131165184;
        public static final int app_name_e = 2131165297;
        public static final int app_state_download = 2131165529;
        public static final int app_state_downloaded = 2131165533;

        public static final int app_state_error = 2131165531;
        public static final int app_state_open = 2131165534;
        public static final int app_state_paused = 2131165530;
        public static final int app_state_waiting = 2131165532;
        public static final int auto_upgrade_title = 2131165513;

        public static final int back = 2131165423;
        public static final int back_hint = 2131165549;
        public static final int bluetooth = 2131165396;
        public static final int calories_unit = 2131165358;

        public static final int cancel = 2131165474;
        public static final int change_to_dimension = 2131165409;
        public static final int chartnodata = 2131165313;
        public static final int check_newversion = 2131165466;
        public static final int check_protocal_name = 2131165334;
        public static final int choose_health_types = 2131165407;
        public static final int comment_empty_dialog = 2131165511;
        public static final int commit_success = 2131165584;
        public static final int confirm = 2131165588;
        public static final int confirm_login = 2131165480;
        public static final int count_title = 2131165360;
        public static final int current_level = 2131165436;
        public static final int current_password = 2131165461;
        public static final int current_password_hint = 2131165464;
        public static final int current_score = 2131165435;

        public static final int dataHasQuitOrNot = 2131165311;
        public static final int default_channel = 2131165568;
        public static final int device_name = 2131165403;
        public static final int device_sn = 2131165404;
        public static final int dimension = 2131165397;
        public static final int dimension_result = 2131165402;
        public static final int disco_mall_nodata = 2131165527;
        public static final int disco_news_add_date = 2131165521;
        public static final int disco_news_detail = 2131165522;
        public static final int disco_news_detail_collection = 2131165524;
        public static final int disco_news_detail_praise = 2131165523;
        public static final int disco_software_nodata = 2131165526;
        public static final int disco_software_nonetdata = 2131165525;
        public static final int disco_top_offnet = 2131165528;
        public static final int disco_top_title = 2131165546;
        public static final int distance_unit = 2131165356;
        public static final int download = 2131165569;
        public static final int download_going = 2131165559;
        public static final int download_start = 2131165558;
        public static final int download_success = 2131165514;
        public static final int downloaded = 2131165586;
        public static final int downloading = 2131165585;
        public static final int ecg_plugout = 2131165398;
        public static final int ecg_resubmit = 2131165401;
        public static final int ecg_submitout = 2131165399;
        public static final int ecg_submitout2 = 2131165400;
        public static final int edit = 2131165433;
        public static final int endtime = 2131165453;
        public static final int energy_unit = 2131165361;
        public static final int enjoy_pleasure = 2131165587;
        public static final int error_code = 2131165339;
        public static final int error_comment = 2131165307;
        public static final int error_comment_tag = 2131165308;
        public static final int error_net = 2131165309;
        public static final int error_nickname = 2131165336;
        public static final int error_phone = 2131165335;
        public static final int error_pw = 2131165337;
        public static final int error_pw2 = 2131165338;
        public static final int feed_back = 2131165456;
        public static final int fin_personal_info = 2131165340;
        public static final int finish = 2131165346;
        public static final int fix_password = 2131165460;
        public static final int from = 2131165573;
        public static final int get_info = 2131165479;
        public static final int has_install = 2131165571;
        public static final int health_common = 2131165539;
        public static final int health_high = 2131165540;
        public static final int health_low = 2131165541;
        public static final int health_supply = 2131165543;
        public static final int health_tag = 2131165542;
        public static final int healthdevice = 2131165431;
        public static final int heart_act_ability = 2131165367;
        public static final int heart_act_ability_1 = 2131165368;
        public static final int heart_act_ability_1_detail = 2131165369;
        public static final int heart_act_ability_2 = 2131165370;
        public static final int heart_act_ability_2_detail = 2131165371;
        public static final int heart_act_ability_3 = 2131165372;
        public static final int heart_act_ability_3_detail = 2131165373;
        public static final int heart_act_ability_4 = 2131165374;
        public static final int heart_act_ability_4_detail = 2131165375;
        public static final int heart_classify = 2131165365;
        public static final int heart_classify_detail = 2131165366;
        public static final int heart_level = 2131165364;
        public static final int hello_world = 2131165186;
        public static final int history_sport_no_login = 2131165385;
        public static final int history_title = 2131165359;
        public static final int i_want_comment = 2131165500;
        public static final int image = 2131165434;

        public static final int image_loading = 2131165550;
        public static final int input_erverday_target_steps = 2131165473;
        public static final int input_invalid = 2131165583;
        public static final int install = 2131165570;
        public static final int install_fail_appname = 2131165555;
        public static final int install_failed = 2131165557;

        public static final int install_going = 2131165560;
        public static final int install_installing = 2131165556;

        public static final int install_success = 2131165515;
        public static final int install_success2 = 2131165516;
        public static final int install_success_appname = 2131165554;
        public static final int intelligent_device = 2131165442;

        public static final int intent_to_dimension = 2131165408;
        public static final int intro = 2131165582;
        public static final int isauto = 2131165448;
        public static final int kilometers = 2131165351;
        public static final int kk_name = 2131165405;
        public static final int lac_format = 2131165544;

        public static final int level = 2131165426;
        public static final int level_words = 2131165493;
        public static final int levelinstruction = 2131165438;
        public static final int link_original = 2131165578;

        public static final int link_way = 2131165457;
        public static final int link_way_hint = 2131165458;
        public static final int loading_no_more_msg = 2131165551;
        public static final int login = 2131165285;
        public static final int login_code = 2131165328;
        public static final int login_findbck_pw = 2131165347;
        public static final int login_finish_info = 2131165348;
        public static final int login_getcode = 2131165329;
        public static final int login_no_qq = 2131165413;
        public static final int login_no_weixin = 2131165412;

        public static final int login_phone_input = 2131165315;

        public static final int login_pw_input = 2131165316;
        public static final int login_pw_rember = 2131165317;
        public static final int login_qq = 2131165327;
        public static final int login_register = 2131165320;
        public static final int login_register_account = 2131165319;
        public static final int login_register_link = 2131165318;

        public static final int login_retrieve_pw = 2131165321;
        public static final int login_third_account = 2131165323;
        public static final int login_tryuse = 2131165322;
        public static final int login_weibo = 2131165326;
        public static final int login_weixin = 2131165325;
        public static final int main_sport_temperature_unit = 2131165293;
        public static final int man = 2131165575;
        public static final int man_install = 2131165577;
        public static final int measureing = 2131165395;

        public static final int message_detail = 2131165430;
        public static final int message_nodata1 = 2131165481;
        public static final int message_nodata2 = 2131165482;

        public static final int miles = 2131165352;
        public static final int mobile_net_notice = 2131165302;
        public static final int my_device = 2131165441;
        public static final int mycollection = 2131165484;
        public static final int myinfo = 2131165422;
        public static final int mymessage = 2131165429;
        public static final int myrange = 2131165487;
        public static final int myscore = 2131165437;

        public static final int net_connect_outtime = 2131165305;
        public static final int network_check = 2131165564;
        public static final int network_connection_error = 2131165197;

        public static final int network_error_hint = 2131165563;
        public static final int network_unavailable = 2131165553;
        public static final int network_wifi_confirm = 2131165566;
        public static final int new_password = 2131165462;
        public static final int new_password_confirm = 2131165463;
        public static final int newrange = 2131165520;
        public static final int next_personal_info = 2131165342;
        public static final int no_collection = 2131165483;
        public static final int no_mydevices = 2131165486;

        public static final int no_net = 2131165306;
        public static final int no_weardevice = 2131165485;
        public static final int none_history_data = 2131165353;
        public static final int none_history_data2 = 2131165354;
        public static final int not_test = 2131165310;
        public static final int noti_message = 2131165450;
        public static final int outlogin = 2131165455;
        public static final int password_instruction = 2131165465;

        public static final int personal_age = 2131165345;
        public static final int personal_height = 2131165343;
        public static final int personal_name = 2131165341;
        public static final int personal_weight = 2131165344;
        public static final int personalinfo = 2131165427;
        public static final int pm25_new_unit = 2131165377;
        public static final int points_unit = 2131165363;
        public static final int posttime = 2131165574;
        public static final int process_content = 2131165298;
        public static final int process_submit = 2131165299;
        public static final int protocal = 2131165332;
        public static final int protocal_name = 2131165333;
        public static final int provider = 2131165580;
        public static final int ptr_last_updated = 2131165190;
        public static final int ptr_pull_to_refresh = 2131165187;
        public static final int ptr_refreshing = 2131165189;

        public static final int ptr_release_to_refresh = 2131165188;
        public static final int pull_to_refresh_pull_label = 2131165198;
        public static final int pull_to_refresh_refreshing_label = 2131165200;
        public static final int pull_to_refresh_release_label = 2131165199;
        public static final int pull_to_refresh_tap_label = 2131165201;
        public static final int pw_first = 2131165330;
        public static final int pw_second = 2131165331;

        public static final int range = 2131165488;
        public static final int ranking_sport_no_login = 2131165489;
        public static final int ranking_unit = 2131165362;
        public static final int re_login = 2131165304;
        public static final int recommend = 2131165579;
        public static final int recommend_news = 2131165581;

        public static final int refreshing = 2131165593;

        public static final int register = 2131165286;
        public static final int register_name_digits = 2131165491;
        public static final int restore_image = 2131165594;
        public static final int restore_local = 2131165595;
        public static final int retrieve_pw = 2131165324;

        public static final int rs_auto_upgrade_rate_desc = 2131165294;
        public static final int rs_main_health = 2131165261;
        public static final int rs_main_health_ECG = 2131165266;
        public static final int rs_main_health_ECG_unit = 2131165273;
        public static final int rs_main_health_bloodGlucose = 2131165263;
        public static final int rs_main_health_bloodGlucose_unit = 2131165270;
        public static final int rs_main_health_bloodPressure = 2131165262;
        public static final int rs_main_health_bloodPressure_unit = 2131165269;
        public static final int rs_main_health_default_value = 2131165268;
        public static final int rs_main_health_detail_high_bloodPressure = 2131165282;
        public static final int rs_main_health_detail_low_bloodPressure = 2131165283;
        public static final int rs_main_health_detail_weight = 2131165284;
        public static final int rs_main_health_input_ECG = 2131165280;
        public static final int rs_main_health_input_bloodGlucose = 2131165278;
        public static final int rs_main_health_input_high_bloodPressure = 2131165275;
        public static final int rs_main_health_input_low_bloodPressure = 2131165276;
        public static final int rs_main_health_input_oxygen = 2131165279;
        public static final int rs_main_health_input_temperature = 2131165277;
        public static final int rs_main_health_input_weight = 2131165281;
        public static final int rs_main_health_oxygen = 2131165265;
        public static final int rs_main_health_oxygen_unit = 2131165272;
        public static final int rs_main_health_temperature = 2131165264;
        public static final int rs_main_health_temperature_unit = 2131165271;
        public static final int rs_main_health_weight = 2131165267;
        public static final int rs_main_health_weight_unit = 2131165274;
        public static final int rs_main_login_find_pwd = 2131165289;
        public static final int rs_main_login_password = 2131165288;
        public static final int rs_main_login_phone_num = 2131165287;
        public static final int rs_main_register_code = 2131165290;
        public static final int rs_main_welcome_copyright = 2131165296;
        public static final int rs_main_welcome_desc = 2131165295;
        public static final int rs_mine_fix_pwd_newpwd = 2131165292;
        public static final int rs_mine_fix_pwd_oldpwd = 2131165291;
        public static final int rs_top_bar_health_datail = 2131165259;
        public static final int rs_top_bar_health_input_data = 2131165260;
        public static final int rs_top_bar_step_count = 2131165258;
        public static final int rs_top_bar_today_step = 2131165257;

        public static final int scan_text = 2131165548;
        public static final int score = 2131165425;
        public static final int score_sport_no_login = 2131165490;
        public static final int scoreinstruction = 2131165439;

        public static final int scroce_words = 2131165492;
        public static final int sdcard_not_found = 2131165552;
        public static final int set_target = 2131165449;
        public static final int setting = 2131165432;
        public static final int share_health_ECGContent = 2131165392;
        public static final int share_health_bloodGlucoseContent = 2131165389;
        public static final int share_health_bloodPressureContent = 2131165388;
        public static final int share_health_content = 2131165386;
        public static final int share_health_no_data = 2131165387;
        public static final int share_health_oxygenContent = 2131165391;

        public static final int share_health_temperatureContent = 2131165390;
        public static final int share_health_weightContent = 2131165393;
        public static final int share_no_qq = 2131165411;
        public static final int share_no_weixin = 2131165410;
        public static final int share_qq = 2131165381;

        public static final int share_sport_content = 2131165382;
        public static final int share_sport_no_data = 2131165383;
        public static final int share_sport_no_login = 2131165384;
        public static final int share_weibo = 2131165380;
        public static final int share_weixin = 2131165378;
        public static final int share_weixin_f = 2131165379;
        public static final int splash_text1 = 2131165300;
        public static final int splash_text2 = 2131165301;
        public static final int sport_heart_level = 2131165547;
        public static final int sport_step_base_target = 2131165471;
        public static final int sport_step_custom_target = 2131165472;
        public static final int sport_step_target = 2131165470;
        public static final int sport_target = 2131165469;
        public static final int sport_today_step = 2131165545;
        public static final int start_measure = 2131165394;
        public static final int started = 2131165349;
        public static final int starttime = 2131165452;
        public static final int step_count_all = 2131165414;
        public static final int step_count_average = 2131165415;
        public static final int step_count_cal = 2131165418;
        public static final int step_count_cal_unit = 2131165419;
        public static final int step_count_dis = 2131165416;
        public static final int step_count_dis_unit = 2131165417;

        public static final int step_count_time = 2131165420;
        public static final int step_count_time_unit = 2131165421;
        public static final int steps = 2131165424;
        public static final int stopped = 2131165350;
        public static final int submit = 2131165468;

        public static final int submit_success = 2131165518;
        public static final int submit_success2 = 2131165519;
        public static final int support_device = 2131165443;
        public static final int sure = 2131165475;
        public static final int target_step_value = 2131165355;

        public static final int temperature_unit = 2131165376;
        public static final int time_hour = 2131165591;
        public static final int time_just_now = 2131165589;
        public static final int time_minute = 2131165590;
        public static final int tt_name = 2131165406;
        public static final int ttm = 2131165576;
        public static final int umeng_example_home_btn_plus = 2131165250;
        public static final int umeng_socialize_back = 2131165205;
        public static final int umeng_socialize_cancel_btn_str = 2131165253;
        public static final int umeng_socialize_comment = 2131165203;
        public static final int umeng_socialize_comment_detail = 2131165204;
        public static final int umeng_socialize_content_hint = 2131165252;
        public static final int umeng_socialize_friends = 2131165207;

        public static final int umeng_socialize_img_des = 2131165255;
        public static final int umeng_socialize_login = 2131165218;
        public static final int umeng_socialize_login_qq = 2131165217;
        public static final int umeng_socialize_msg_hor = 2131165213;
        public static final int umeng_socialize_msg_min = 2131165212;
        public static final int umeng_socialize_msg_sec = 2131165211;

        public static final int umeng_socialize_near_At = 2131165206;
        public static final int umeng_socialize_network_break_alert = 2131165202;
        public static final int umeng_socialize_send = 2131165208;
        public static final int umeng_socialize_send_btn_str = 2131165254;
        public static final int umeng_socialize_share = 2131165256;
        public static final int umeng_socialize_share_content = 2131165216;
        public static final int umeng_socialize_text_add_custom_platform = 2131165249;
        public static final int umeng_socialize_text_authorize = 2131165220;
        public static final int umeng_socialize_text_choose_account = 2131165219;
        public static final int umeng_socialize_text_comment_hint = 2131165224;
        public static final int umeng_socialize_text_douban_key = 2131165246;
        public static final int umeng_socialize_text_friend_list = 2131165225;
        public static final int umeng_socialize_text_loading_message = 2131165240;
        public static final int umeng_socialize_text_login_fail = 2131165223;
        public static final int umeng_socialize_text_qq_key = 2131165243;

        public static final int umeng_socialize_text_qq_zone_key = 2131165244;
        public static final int umeng_socialize_text_renren_key = 2131165245;
        public static final int umeng_socialize_text_sina_key = 2131165242;
        public static final int umeng_socialize_text_tencent_key = 2131165241;

        public static final int umeng_socialize_text_tencent_no_connection = 2131165227;
        public static final int umeng_socialize_text_tencent_no_install = 2131165230;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131165228;
        public static final int umeng_socialize_text_tencent_version_no_match = 2131165229;
        public static final int umeng_socialize_text_ucenter = 2131165222;
        public static final int umeng_socialize_text_unauthorize = 2131165221;
        public static final int umeng_socialize_text_visitor = 2131165226;
        public static final int umeng_socialize_text_waitting = 2131165231;
        public static final int umeng_socialize_text_waitting_message = 2131165239;
        public static final int umeng_socialize_text_waitting_qq = 2131165236;
        public static final int umeng_socialize_text_waitting_qzone = 2131165237;
        public static final int umeng_socialize_text_waitting_redirect = 2131165238;
        public static final int umeng_socialize_text_waitting_share = 2131165251;
        public static final int umeng_socialize_text_waitting_weixin = 2131165232;
        public static final int umeng_socialize_text_waitting_weixin_circle = 2131165233;
        public static final int umeng_socialize_text_waitting_yixin = 2131165234;
        public static final int umeng_socialize_text_waitting_yixin_circle = 2131165235;

        public static final int umeng_socialize_text_weixin_circle_key = 2131165248;
        public static final int umeng_socialize_text_weixin_key = 2131165247;
        public static final int umeng_socialize_tip_blacklist = 2131165209;
        public static final int umeng_socialize_tip_loginfailed = 2131165210;
        public static final int umeng_socialize_ucenter_login_title_guide = 2131165214;
        public static final int umeng_socialize_ucenter_login_title_platform = 2131165215;
        public static final int undeveloped = 2131165567;
        public static final int undistrub = 2131165454;
        public static final int undistrub_time = 2131165451;
        public static final int update_dialog_title = 2131165517;
        public static final int update_size = 2131165565;
        public static final int use_space = 2131165592;
        public static final int user_health_id = 2131165444;
        public static final int user_level = 2131165447;
        public static final int user_score = 2131165446;
        public static final int user_step_value = 2131165445;

        public static final int wear_device = 2131165440;
        public static final int weekly_discovery = 2131165572;
        public static final int weixin_login = 2131165478;
        public static final int weixin_range = 2131165467;
        public static final int weixinrange = 2131165428;
        public static final int wifi_net_notice = 2131165303;
        public static final int word_num = 2131165497;
        public static final int xlistview_footer_hint_none = 2131165314;
        public static final int xlistview_footer_hint_normal = 2131165195;
        public static final int xlistview_footer_hint_ready = 2131165196;
        public static final int xlistview_header_hint_loading = 2131165193;
        public static final int xlistview_header_hint_normal = 2131165191;
        public static final int xlistview_header_hint_ready = 2131165192;
        public static final int xlistview_header_last_time = 2131165194;
    }
}
