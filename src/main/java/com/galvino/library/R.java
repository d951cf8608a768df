package com.galvino.library;

/** Auto-generated resource identifiers. */
public final class R {

	public static final class anim {
        public static final int library_sat_item_anticipate_interpolator=0x7f05000c;
        public static final int library_sat_item_in_rotate_interpolator=0x7f05000d;
        public static final int library_sat_item_out_rotate_interpolator=0x7f05000e;
        public static final int library_sat_item_overshoot_interpolator=0x7f05000f;
        public static final int library_sat_main_rotate_left = 0x7f050010;
        public static final int library_sat_main_rotate_right = 0x7f050011;
        public static final int library_sat_item_anim_click = 0x7f05000b;
				public static final int library_calendar_text_selector = 0x7f05000a;

		public static final int library_slide_in_from_bottom = 0x7f050012; // 从底部进入动画
		public static final int library_slide_in_from_top = 0x7f050013; // 从顶部进入动画
		public static final int library_slide_in_left = 0x7f050014; // 从左边出现
		public static final int library_slide_in_right = 0x7f050015; // 从右边出现
		public static final int library_slide_in_up = 0x7f050016;
		public static final int library_slide_out_down = 0x7f050017;
		
		public static final int library_slide_out_to_bottom = 0x7f05001a; // 消失到底部
		public static final int library_slide_out_to_top = 0x7f05001b; // 消失到顶部
		public static final int library_slide_out_left = 0x7f050018; // 消失到左边
		public static final int library_slide_out_right = 0x7f050019; // 消失到右边
	}

	public static final class attr {
		/**  The angle position of the first item, in degrees.
        */
		public static final int fromDegrees = 0x7f010029;

		/** The angle position of the last item, in degrees.
        */
		public static final int toDegrees = 0x7f01002a;

		/**  The size of each child in the layout.
        */
		public static final int childSize = 0x7f01002b;
		
		public static final int library_state_selectable = 0x7f01013c; // enable selectable
		public static final int library_state_current_month = 0x7f01013d; // current display month
		/** 今天状态
         */
		public static final int library_state_today = 0x7f01013e;
		public static final int library_state_range_first = 0x7f01013f; // first date
		public static final int library_state_range_middle = 0x7f010140; // date within range
		public static final int library_state_range_last = 0x7f010141; //last date
		
		/**slide list view*/
		public static final int slideAnimationTime = 0x7f01009d; // 动画时间
        public static final int slideMode = 0x7f01009e; // 拖动模式
        public static final int slideLeftAction = 0x7f01009f; // 左滑操作
        public static final int slideRightAction = 0x7f0100a0; // 右滑操作
		/**
		 *  pager sliding menu
		 */
		//properties for below/above view
        public static final int mode = 0x7f0100a1;//菜单模式
        public static final int viewAbove = 0x7f0100a2; // 上一层布局
        public static final int viewBehind = 0x7f0100a3; // 下一层布局
        public static final int behindOffset = 0x7f0100a4; // dp
        public static final int behindWidth = 0x7f0100a5; // dp
        public static final int behindScrollScale = 0x7f0100a6;//下一层视图移动比例系数
        public static final int touchModeAbove = 0x7f0100a7;//划出当前视图层视图模式
        public static final int touchModeBehind = 0x7f0100a8;//下一层视图模式
        public static final int shadowDrawable = 0x7f0100a9; // 阴影
        public static final int shadowWidth = 0x7f0100aa; // 阴影宽度         
        public static final int fadeEnabled = 0x7f0100ab;//阴影属性
        public static final int fadeDegree = 0x7f0100ac; // 透明度
        public static final int selectorEnabled = 0x7f0100ad; // 允许选择
        public static final int selectorDrawable = 0x7f0100ae; // 选择背景
		/**
		 * round angle image view
		 */
		public static final int corner_radius = 0x7f010086; // 圆角属性
		public static final int border_width = 0x7f010087; // 宽度
		public static final int border_color = 0x7f010088; // 颜色
	    public static final int mutate_background = 0x7f010089; // 背景
		public static final int oval = 0x7f01008a;
		/**
		 * attributes for DragSortListView
		 */
		
	    public static final int collapsed_height = 0x7f010034;

	    public static final int drag_scroll_start = 0x7f010035;

	    public static final int max_drag_scroll_speed = 0x7f010036;

	    public static final int float_background_color = 0x7f010037;

	   
	    public static final int remove_mode = 0x7f010038;
        
	    public static final int track_drag_sort = 0x7f010039;

	   
	    public static final int float_alpha = 0x7f01003a;

	   
	    public static final int slide_shuffle_speed = 0x7f01003b;

	   
	    public static final int remove_animation_duration = 0x7f01003c;

	    public static final int drop_animation_duration = 0x7f01003d;

	   
	    public static final int drag_enabled = 0x7f01003e;

	    /**
	     * <p>May be a boolean value, such as "<code>true</code>" or
	     * "<code>false</code>".
	     */
	    public static final int sort_enabled = 0x7f01003f;

	   
	    public static final int remove_enabled = 0x7f010040;

	   
	    public static final int drag_start_mode = 0x7f010041;

	   
	    public static final int drag_handle_id = 0x7f010042;

	    public static final int fling_handle_id = 0x7f010043;

	    public static final int click_remove_id = 0x7f010044;

	    public static final int use_default_controller = 0x7f010045;
	    
	    public static final int pullRoundColor = 0x7f010056;
		public static final int pullRoundProgressColor = 0x7f010057;//滚动颜色
		public static final int pullRoundWidth = 0x7f010058;//圆形线的宽度
		public static final int pullTextColor = 0x7f010059;//文字颜色
		public static final int pullTextSize = 0x7f01005a;//字体大小
		public static final int pullMax = 0x7f01005b;//滚动最大值
		public static final int pullTextIsDisplayable = 0x7f01005c;//文字是否显示
		public static final int pullStyle = 0x7f01005d;//样式一
		public static final int pullLayoutStyle = 0x7f01005e;//样式二
	    
	    /**
		 * attribute for pull to refresh
		 */
		
		public static final int ptrRefreshableViewBackground = 0x7f01006e;
		
		public static final int ptrHeaderBackground = 0x7f01006f;

		public static final int ptrHeaderTextColor = 0x7f010070;

		public static final int ptrHeaderSubTextColor = 0x7f010071;

		public static final int ptrMode = 0x7f010072;

		public static final int ptrShowIndicator = 0x7f010073;

		public static final int ptrDrawable = 0x7f010074;

		public static final int ptrDrawableStart = 0x7f010075;

		public static final int ptrDrawableEnd = 0x7f010076;

		public static final int ptrOverScroll = 0x7f010077;

		public static final int ptrHeaderTextAppearance = 0x7f010078;

		public static final int ptrSubHeaderTextAppearance = 0x7f010079;

		public static final int ptrAnimationStyle = 0x7f01007a;

		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01007b;

		public static final int ptrListViewExtrasEnabled = 0x7f01007c;

		public static final int ptrRotateDrawableWhilePulling = 0x7f01007d;

		public static final int ptrAdapterViewBackground = 0x7f01007e;

		public static final int ptrDrawableTop = 0x7f01007f;

		public static final int ptrDrawableBottom = 0x7f010080;
		
		/**
		 * satellite menu
		 */
		 public static final int expandDuration = 0x7f01008b;
		 public static final int closeOnClick = 0x7f01008c;
		 public static final int totalSpacingDegree = 0x7f01008d;
		 public static final int satelliteDistance = 0x7f01008e;
		 public static final int mainImage = 0x7f01008f;
		 public static final int leftHolderWidth = 0x7f010081;
	}

	public static final class color {

		/** Default text color for the calendar. */
		public static final int calendar_text_active = 0x7f0c0047;	
				
		public static final int library_calendar_bg = 0x7f0c0078; 	
		public static final int library_calendar_divider = 0x7f0c0079; 
		public static final int calendar_active_month_bg = 0x7f0c0043;
		public static final int calendar_inactive_month_bg = 0x7f0c0044;
		public static final int calendar_selected_day_bg = 0x7f0c0045;
		public static final int calendar_selected_range_bg = 0x7f0c0046;
		public static final int calendar_text_inactive = 0x7f0c0048;
		
		public static final int calendar_text_selected = 0x7f0c0049;		
		/** Default color for unselectable dates in the calendar. */
		public static final int calendar_text_unselectable = 0x7f0c004a;
		public static final int pull_background = 0x7f0c0098;
		public static final int pull_title_color = 0x7f0c009a;
	    public static final int pull_header_title_color = 0x7f0c0099;
	}

	public static final class dimen {	

		public static final int calendar_day_headers_paddingbottom = 0x7f080045;		
		/** Bottom margin of the calendar month title. */
		public static final int calendar_month_title_bottommargin = 0x7f080046;		
		/** Top margin of the calendar for a month. */
		public static final int calendar_month_topmargin = 0x7f080047;
	
		/** Default text size for medium calendar text. */
		public static final int calendar_text_medium = 0x7f080048;		
		/** Default text size for small calendar text. */
		public static final int calendar_text_small = 0x7f080049;		

		public static final int navigation_left_btn_wh = 0x7f080066;
		
		/** fixed margin right **/
        public static final int indicator_right_padding = 0x7f080063;
        
	    public static final int indicator_internal_padding = 0x7f080062;

	    /**上拉加载 和 下拉刷新 header and footer 高度 */
	    public static final int header_height = 0x7f08005d;

	    /**  上拉加载 和 下拉刷新 header and footer 左右逇padding */
	    public static final int header_footer_left_right_padding = 0x7f08005b;
	    
	    /**  上拉加载 和 下拉刷新 header and footer 上下的padding */
	    public static final int header_footer_top_bottom_padding = 0x7f08005c;

	    public static final int footer_height = 0x7f080059;

	    public static final int footer_padding = 0x7f08005a;

        public static final int indicator_corner_radius = 0x7f080061;
        
        public static final int activity_horizontal_margin = 0x7f080011;
        
        public static final int activity_vertical_margin = 0x7f080044;

	}

	public static final class drawable {
		
		public static final int library_calendar_bg_selector = 0x7f02013e;
		public static final int library_common_dialog_progressbar_bg = 0x7f02013f;//圆形
		public static final int library_common_loading_refresh = 0x7f020140;//滚动
		public static final int library_common_title_loading = 0x7f020141;
		public static final int library_default_ptr_flip = 0x7f020142;
		public static final int library_default_ptr_rotate = 0x7f020143;
		public static final int library_indicator_arrow = 0x7f020144;
		public static final int library_indicator_bg_bottom = 0x7f020145;
		public static final int library_indicator_bg_top = 0x7f020146;
		public static final int library_pull_arrow_down = 0x7f020147;
		public static final int library_pull_arrow_up = 0x7f020148;
		public static final int library_sat_item = 0x7f020149;
		public static final int library_sat_main = 0x7f02014a;
		}

	public static final class id {
		/**
		 * id fragment activity
		 */
		public static final int tabbar_frament = 0x7f0d0012;
		public static final int tabbar_tabwidget = 0x7f0d0013;
		public static final int tabbar_viewpager = 0x7f0d0014;
		/**
		 * id list
		 */
		public static final int none = 0x7f0d001d;

        public static final int clickRemove=0x7f0d0027;
        public static final int flingRemove=0x7f0d0028;

        public static final int onDown=0x7f0d0029;

        public static final int onLongPress=0x7f0d002a;

        public static final int onMove=0x7f0d002b;

        public static final int FILL = 0x7f0d0034;

        public static final int STROKE = 0x7f0d0035;

        public static final int pullRefreshDefault1 = 0x7f0d0036;

   
        public static final int pullRefreshDefault2 = 0x7f0d0037;

       
        public static final int both = 0x7f0d003c;
        /**
         * Disables Pull-to-Refresh.
         */
        public static final int disabled = 0x7f0d003d;
        /**
         * Only allow pull-to-refresh from the manual call
         */
        public static final int manualOnly = 0x7f0d003e;

        public static final int pullDownFromTop = 0x7f0d003f;

        /**
         * Only allow pull-to-refresh from the footer of the Adapter View
         */
        public static final int pullFromEnd = 0x7f0d0040;
        /**
         * Only allow pull-to-refresh from the header of the Adapter View
         */
        public static final int pullFromStart = 0x7f0d0041;
        public static final int pullUpFromBottom = 0x7f0d0042;
        
        public static final int flip = 0x7f0d0043;
        /** This allows to rotate the image without any other changes. */
        public static final int rotate = 0x7f0d0044;

        public static final int left = 0x7f0d0045;
        public static final int right = 0x7f0d0046;
        public static final int reveal = 0x7f0d0047;
        public static final int scroll = 0x7f0d0048;
        
        public static final int fullscreen = 0x7f0d0049;
        public static final int margin = 0x7f0d004a;
		
		
		public static final int slide_id_front_view = 0x7f0d000e;
		public static final int slide_id_left_back_view = 0x7f0d000f;
		public static final int slide_id_right_back_view = 0x7f0d0010;
		/**
		 * webview
		 */
		public static final int webview = 0x7f0d0017;
		/**
		 * scrollview
		 */
		public static final int scrollview = 0x7f0d000c;
		/**
		 * viewpager
		 */
		public static final int viewpager = 0x7f0d0016;
		
		public static final int selected_view = 0x7f0d000d;
		public static final int gridview = 0x7f0d0004;
		
		public static final int pull_image = 0x7f0d0009;	
		public static final int pull_progress = 0x7f0d000a;	
		public static final int pull_text = 0x7f0d000b;	
		
		public static final int header_content = 0x7f0d0274;
		public static final int header_text_layout = 0x7f0d0275;
		public static final int footer_arrow = 0x7f0d0273;
		public static final int footer_progressbar = 0x7f0d0271;
		public static final int footer_hint_text = 0x7f0d0272;
		
		public static final int header_hint_text = 0x7f0d0276;

		public static final int header_hint_time = 0x7f0d0277;

		public static final int header_progressbar = 0x7f0d0278;

		public static final int header_arrow = 0x7f0d0279;
		
		public static final int sat_item = 0x7f0d027a;
		public static final int library_sat_main = 0x7f0d027b;
		
        public static final int library_common_dialog_loading_txt = 0x7f0d0269; 
        public static final int library_month_calendar_grid = 0x7f0d026b; // calendar view id
        public static final int library_month_title= 0x7f0d026a; // month title id
        public static final int library_pull_fl_inner = 0x7f0d026c;
        public static final int library_pull_to_refresh_image = 0x7f0d026d;    
        public static final int library_pull_to_refresh_progress = 0x7f0d026e;
        public static final int library_pull_to_refresh_text = 0x7f0d026f;
        public static final int library_pull_to_refresh_sub_text = 0x7f0d0270;
		

	}

	public static final class string {
		/** Invalid date message. */
		public static final int library_invalid_date = 0x7f06001f;
		public static final int library_month_name_format = 0x7f060020;
		public static final int library_day_name_format = 0x7f06001e;
		public static final int library_pull_to_refresh_pull_label = 0x7f060024;
	    public static final int library_pull_to_refresh_release_label = 0x7f060026;
	    public static final int library_pull_to_refresh_refreshing_label = 0x7f060025;
	    
	    public static final int library_pull_to_refresh_from_bottom_pull_label = 0x7f060021;
	    public static final int library_pull_to_refresh_from_bottom_release_label = 0x7f060023;
	    public static final int library_pull_to_refresh_from_bottom_refreshing_label = 0x7f060022;
		/**
		 * Pull to refresh hints
		 */
		public static final int footer_hint_load_normal = 0x7f060017;

	    public static final int footer_hint_load_ready = 0x7f060018;

	    public static final int header_hint_refresh_loading = 0x7f060019;// 正在刷新...

	    public static final int header_hint_refresh_normal = 0x7f06001a;// 下拉可以刷新

	    public static final int header_hint_refresh_ready = 0x7f06001b;// 松开可以刷新

	    public static final int header_hint_refresh_time = 0x7f06001c;// 上次更新 

	    public static final int empty = 0x7f060016;

	}

	public static final class style {
		 /** Default text style for the calendar. */
        public static final int CalendarCell = 0x7f0900ae;
        
		public static final int CalendarCell_CalendarDate = 0x7f0900af;
		public static final int CalendarCell_DayHeader = 0x7f0900b0;
		public static final int CalendarTitle = 0x7f0900b1;

	}
	
	public static final class layout {
		public static final int library_month = 0x7f04009d;
		public static final int library_week = 0x7f0400a4;
		
		public static final int library_pull_vw_header = 0x7f0400a1;
		public static final int library_pull_vw_footer = 0x7f0400a0;
		public static final int library_pull_to_refresh_header_horizontal = 0x7f04009e;
		public static final int library_pull_to_refresh_header_vertical = 0x7f04009f;
		public static final int library_common_dialog_progressbar = 0x7f04009c;//通用进度对话框
		
		public static final int library_sat_item_cr = 0x7f0400a2;
		public static final int library_sat_main = 0x7f0400a3;	
		
	}
	
	public static final class styleable {
        /**
         * Attributes that are used with the ConandSlideListView widgets.
         * @attr name com.galvino.library:slideAnimationTime
         * @attr name com.galvino.library:slideMode
         * @attr name com.galvino.library:slideLeftAction
         * @attr name com.galvino.library:slideRightAction
         */
        public static final int[] SlideListView = { // ConandSlideListView属性
            0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0 };
        public static final int SlideListView_slideAnimationTime = 0; // 动画时间
        public static final int SlideListView_slideLeftAction = 2; // 左滑操作
        public static final int SlideListView_slideMode = 1;// 滑动模式
        public static final int SlideListView_slideRightAction = 3; // 右滑操作
		
		/**圆图片*/
		public static final int[] RoundedImageView = { //
			android.R.attr.scaleType, 0x7f010086, 0x7f010087, 0x7f010088,
			0x7f010089, 0x7f01008a };
		public static final int RoundedImageView_border_color = 3; // 边框颜色
		public static final int RoundedImageView_border_width = 2; // 边框宽度
		public static final int RoundedImageView_corner_radius = 1; // 圆角大小
		public static final int RoundedImageView_mutate_background = 4; // 背景
		public static final int RoundedImageView_oval = 5; //
		public static final int RoundedImageView_android_scaleType = 0; //

		/**
	     * Attributes that are used with the SatelliteMenu widgets.
	     * @attr name com.galvino.library:expandDuration
	     * @attr name com.galvino.library:closeOnClick
	     * @attr name com.galvino.library:totalSpacingDegree
	     * @attr name com.galvino.library:satelliteDistance
	     * @attr name com.galvino.library:mainImage
	     */
	    public static final int[] SatelliteMenu = {
	            0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f
	        };
	    /**
	     * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#expandDuration}
	     * attribute's value can be found in the {@link #SatelliteMenu} array.
	     * @attr name com.galvino.library:expandDuration
	     */
	    public static final int SatelliteMenu_expandDuration = 0;
	    /**
	     * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#closeOnClick}
	     * attribute's value can be found in the {@link #SatelliteMenu} array.
	     * @attr name com.galvino.library:closeOnClick
	     */
	    public static final int SatelliteMenu_closeOnClick = 1;
	    /**
	     * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#satelliteDistance}
	     * attribute's value can be found in the {@link #SatelliteMenu} array.
	     * @attr name com.galvino.library:satelliteDistance
	     */
	    public static final int SatelliteMenu_satelliteDistance = 3;
	    /**
	     * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#totalSpacingDegree}
	     * attribute's value can be found in the {@link #SatelliteMenu} array.
	     * @attr name com.galvino.library:totalSpacingDegree
	     */
	    public static final int SatelliteMenu_totalSpacingDegree = 2;
	    /**
	     * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#mainImage}
	     * attribute's value can be found in the {@link #SatelliteMenu} array.
	     * @attr name com.galvino.library:mainImage
	     */
	    public static final int SatelliteMenu_mainImage = 4;
	    
		public static final int[] FenrenixPullRefresh = { //
				0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
				0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
				0x7f01005e };
		public static final int FenrenixPullRefresh_pullRoundColor = 0; //圆的颜色
		public static final int FenrenixPullRefresh_pullRoundProgressColor = 1; //圆滚动的颜色
		public static final int FenrenixPullRefresh_pullRoundWidth = 2;//线粗细
		public static final int FenrenixPullRefresh_pullTextColor = 3;//字体的颜色
		public static final int FenrenixPullRefresh_pullTextSize = 4;;//字体的大小
		public static final int FenrenixPullRefresh_pullMax = 5; //最大进度  
		public static final int FenrenixPullRefresh_pullTextIsDisplayable = 6; //是否显示百分比
		public static final int FenrenixPullRefresh_pullStyle = 7; //样式
		public static final int FenrenixPullRefresh_pullLayoutStyle = 8; //样式
		
		
		/**
		 * Drag Drop list view
		 */
		public static final int[] DragSortListView = {               
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
            0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
            0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
            0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
            0x7f010044, 0x7f010045
        };
		public static final int DragSortListView_click_remove_id = 16;
		public static final int DragSortListView_collapsed_height = 0;
		public static final int DragSortListView_drag_enabled = 10;
		public static final int DragSortListView_drag_handle_id = 14;
		public static final int DragSortListView_drag_scroll_start = 1;
		public static final int DragSortListView_drag_start_mode = 13;
		public static final int DragSortListView_drop_animation_duration = 9;
		public static final int DragSortListView_fling_handle_id = 15;
		public static final int DragSortListView_float_alpha = 6;
		public static final int DragSortListView_float_background_color = 3;
		public static final int DragSortListView_max_drag_scroll_speed = 2;
		public static final int DragSortListView_remove_animation_duration = 8;
		public static final int DragSortListView_remove_enabled = 12;
		public static final int DragSortListView_remove_mode = 4;
		public static final int DragSortListView_slide_shuffle_speed = 7;
		public static final int DragSortListView_sort_enabled = 11;
		public static final int DragSortListView_track_drag_sort = 5;
		public static final int DragSortListView_use_default_controller = 17;
		
		
		/**
		 * pull to refresh
		 */
		public static final int[] PullToRefresh = {
			0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,
			0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
			0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079,
			0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
			0x7f01007e, 0x7f01007f, 0x7f010080
		};
		
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;

		public static final int PullToRefresh_ptrDrawableEnd = 8;

		public static final int PullToRefresh_ptrDrawableStart = 7;

		public static final int PullToRefresh_ptrDrawableTop = 17;

		public static final int PullToRefresh_ptrHeaderBackground = 1;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

		public static final int PullToRefresh_ptrHeaderTextColor = 2;

		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

		public static final int PullToRefresh_ptrMode = 4;

		public static final int PullToRefresh_ptrOverScroll = 9;
		
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

		public static final int PullToRefresh_ptrShowIndicator = 5;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		
		/**
		*  SlidingMenu
		*/
		public static final int[] SlidingMenu = { //
			0x7f0100a1, 0x7f0100a2, 0x7f0100a3, 0x7f0100a4,
			0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8,
			0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac,
			0x7f0100ad, 0x7f0100ae };
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;
		
		 /** Attributes that are used with the ArcLayout widgets.
         * @attr name com.galvino.library:fromDegrees
         * @attr name com.galvino.library:toDegrees
         * @attr name com.galvino.library:childSize
         */
        public static final int[] ArcLayout = new int[] {
            com.galvino.library.R.attr.fromDegrees, com.galvino.library.R.attr.toDegrees, com.galvino.library.R.attr.childSize
        };
        /**
         * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#childSize}
         * attribute's value can be found in the {@link #ArcLayout} array.
         * @attr name com.galvino.library.R:childSize
         */
        public static final int ArcLayout_childSize = 2;
        /**
         * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#fromDegrees}
         * attribute's value can be found in the {@link #ArcLayout} array.
         * @attr name com.galvino.library.R:fromDegrees
         */
        public static final int ArcLayout_fromDegrees = 0;
        /**
         * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#toDegrees}
         * attribute's value can be found in the {@link #ArcLayout} array.
         * @attr name com.galvino.library.R:toDegrees
         */
        public static final int ArcLayout_toDegrees = 1;      
        public static final int[] calendar_cell = new int[] {
            com.galvino.library.R.attr.library_state_selectable, com.galvino.library.R.attr.library_state_current_month, com.galvino.library.R.attr.library_state_today,com.galvino.library.R.attr.library_state_range_first, com.galvino.library.R.attr.library_state_range_middle,com.galvino.library.R.attr.library_state_range_last
        };
        /**
         * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#library_state_current_month}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name com.galvino.library.R:library_state_current_month
         */
        public static final int calendar_cell_library_state_current_month = 1;
        /**
         * <p>These symbols are the offsets where the range state attributes'
         * values can be found in the {@link #calendar_cell} array.
         *  @attr name com.galvino.library.R:library_state_range_first
         *  @attr name com.galvino.library.R:library_state_range_middle
         *  @attr name com.galvino.library.R:library_state_range_last
         */
		
        public static final int calendar_cell_library_state_range_first = 3;
        public static final int calendar_cell_library_state_range_last = 5;
        public static final int calendar_cell_library_state_range_middle = 4;
        /**
         * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#library_state_selectable}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name com.galvino.library.R:library_state_selectable
         */
        public static final int calendar_cell_library_state_selectable = 0;
        /**
         * <p>This symbol is the offset where the {@link com.galvino.library.R.attr#library_state_today}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name com.galvino.library.R:library_state_today
         */
        public static final int calendar_cell_library_state_today = 2;
        
        
        /**
         * hortizonal scrolling widgets
         * rayLayout Layout
         */
        public static final int[] RayLayout = { 0x7f010081 };
        public static final int RayLayout_leftHolderWidth = 0;
	}
}
