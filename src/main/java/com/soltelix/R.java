package com.soltelix;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040001;
        public static final int blue=0x7f040005;
        public static final int brown=0x7f040009;
        public static final int green=0x7f040003;
        public static final int indigo=0x7f040007;
        public static final int orange=0x7f040006;
        public static final int red=0x7f040002;
        public static final int redfour=0x7f04000d;
        public static final int redone=0x7f04000a;
        public static final int redthree=0x7f04000c;
        public static final int redtwo=0x7f04000b;
        public static final int violet=0x7f040008;
        public static final int white=0x7f040000;
        public static final int yellow=0x7f040004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int backgroundtwo=0x7f020000;
        public static final int deletered=0x7f020001;
        public static final int film=0x7f020002;
        public static final int filmbackground=0x7f020003;
        public static final int filmsave=0x7f020004;
        public static final int floppybigicon=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int moviebackg=0x7f020007;
        public static final int movieicon=0x7f020008;
        public static final int oldbackground=0x7f020009;
        public static final int searchicon=0x7f02000a;
        public static final int settings=0x7f02000b;
        public static final int settingss=0x7f02000c;
        public static final int showpic=0x7f02000d;
    }
    public static final class id {
        public static final int action_settings=0x7f090012;
        public static final int addFilm=0x7f090001;
        public static final int button1=0x7f090010;
        public static final int button2=0x7f090011;
        public static final int checkBox1=0x7f090006;
        public static final int editText1=0x7f09000f;
        public static final int filmCritic=0x7f090009;
        public static final int filmName=0x7f090003;
        public static final int filmPic=0x7f09000b;
        public static final int filmYear=0x7f090005;
        public static final int getPic=0x7f09000c;
        public static final int imageView1=0x7f09000d;
        public static final int ratingBar1=0x7f090007;
        public static final int saveFilm=0x7f09000e;
        public static final int settings=0x7f090000;
        public static final int textView1=0x7f090002;
        public static final int textView2=0x7f090004;
        public static final int textView3=0x7f090008;
        public static final int textView4=0x7f09000a;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int edit_film=0x7f030001;
        public static final int list_layout=0x7f030002;
        public static final int search_web=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int addUrl=0x7f060015;
        public static final int addYear=0x7f060013;
        public static final int add_film=0x7f060004;
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f06000d;
        public static final int critic=0x7f060008;
        public static final int film=0x7f06000f;
        public static final int filmtitle=0x7f060012;
        public static final int go=0x7f06000e;
        public static final int hello_world=0x7f060002;
        public static final int landurl=0x7f060016;
        public static final int name=0x7f060005;
        public static final int pic=0x7f06000a;
        public static final int search=0x7f06000b;
        public static final int searchButton=0x7f06000c;
        public static final int searchFilm=0x7f060011;
        public static final int seen=0x7f060007;
        public static final int url=0x7f060009;
        public static final int user_desc=0x7f060003;
        public static final int year=0x7f060006;
        public static final int yearT=0x7f060010;
        public static final int poster = 0x7f060014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int background=0x7f070002;
    }
}
