/*
 * Holds the share channels and each share target's step-by-step guide as static lists built once
 * from app resources. It also maps a known package name to its display name.
 * initDefaultShareChannerEntity must run before the static fields are read, since they stay null
 * until then. The isInit guard makes later calls reuse the first build. Channel titles are
 * resolved to strings at build time, while guide steps keep raw resource ids.
 */
package com.oblaren.reseller.share.data;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelEntity {

    /**
     * The ids match the order of shareChannelEntities, so ids 0 to 3 are also each channel's list
     * index.
     */
    public static final int whatsappChannelID =0;
    public static final int facebookChannelID =1;
    public static final int messengerChannelID =2;
    public static final int copyChannelID =3;
    /**
     * Package names matched by getPackageAppName; the copy channel has no package.
     */
    public static final String PACKAGE_WHATSAPP="com.whatsapp";
    public static final String PACKAGE_FACEBOOK="com.facebook.katana";
    public static final String PACKAGE_MESSENGER="com.facebook.orca";

   /**
    * channelIconId is a drawable resource id, and channeltitle is an already resolved string.
    */
   public int channelId;
   public int channelIconId;
   public String channeltitle;
   /**
    * Channels in display order, filled by initDefaultShareChannerEntity; each one is also kept in
    * its own field below.
    */
   public static List<ShareChannelEntity> shareChannelEntities;
   public static ShareChannelEntity whatsappChannel;
   public static ShareChannelEntity facebookChannel;
   public static ShareChannelEntity messengerChannel;
   public static ShareChannelEntity copyChannel;

   /**
    * Guide steps per target, in step order; each entry holds resource ids, not loaded text or
    * images.
    */
   public static List<ShareGuideContent> shareFBFeedContents;
   public static List<ShareGuideContent> shareFBTimeLineContents;
   public static List<ShareGuideContent> shareFBGroupContents;
   public static List<ShareGuideContent> shareWhatAppContents;
   public static List<ShareGuideContent> shareMessengerContents;
   
   /**
    * Set only at the end of the build, so if a resource lookup throws midway, the next call starts
    * the build again.
    */
   public static boolean isInit = false;
    public static void initDefaultShareChannerEntity(){
        if(isInit){
            return;
        }

        shareChannelEntities  = new ArrayList<>();
        whatsappChannel = new ShareChannelEntity();
        whatsappChannel.channelId= whatsappChannelID;
        whatsappChannel.channelIconId = R.drawable.icon_share_to_whatsapp;
        // Titles are read once here; because of the isInit guard they are not read again for the
        // rest of the process.
        whatsappChannel.channeltitle =  AppContext.getContext().getResources().getString(R.string.share_whatsapp);

        facebookChannel = new ShareChannelEntity();
        facebookChannel.channelId= facebookChannelID;
        facebookChannel.channelIconId = R.drawable.icon_share_to_facebook;
        facebookChannel.channeltitle = AppContext.getContext().getResources().getString(R.string.share_facebook);

        messengerChannel = new ShareChannelEntity();
        messengerChannel.channelId= messengerChannelID;
        messengerChannel.channelIconId = R.drawable.icon_share_to_messenger;
        messengerChannel.channeltitle = AppContext.getContext().getResources().getString(R.string.share_messenger);


        copyChannel = new ShareChannelEntity();
        copyChannel.channelId= copyChannelID;
        copyChannel.channelIconId = R.drawable.icon_share_to_copy_detail;
        copyChannel.channeltitle = AppContext.getContext().getResources().getString(R.string.share_copy);

        shareChannelEntities.add(whatsappChannel);
        shareChannelEntities.add(facebookChannel);
        shareChannelEntities.add(messengerChannel);
        shareChannelEntities.add(copyChannel);


        // The three Facebook guides have two steps each. They share the same second-step image but
        // have their own texts.
        shareFBFeedContents = new ArrayList<>();
        ShareGuideContent shareGuideContentFb1 = new ShareGuideContent();
        shareGuideContentFb1.image = R.drawable.icon_share_facebook_feed_step1;
        shareGuideContentFb1.title = R.string.share_facebook_feed_step1;
        shareFBFeedContents.add(shareGuideContentFb1);
        ShareGuideContent shareGuideContentFb2 = new ShareGuideContent();
        shareGuideContentFb2.image = R.drawable.icon_share_facebook_step2;
        shareGuideContentFb2.title = R.string.share_facebook_feed_step2;
        shareFBFeedContents.add(shareGuideContentFb2);

        shareFBTimeLineContents = new ArrayList<>();
        ShareGuideContent shareGuideContentFb3 = new ShareGuideContent();
        shareGuideContentFb3.image = R.drawable.icon_share_facebook_timeline_step1;
        shareGuideContentFb3.title = R.string.share_facebook_timeline_step1;
        shareFBTimeLineContents.add(shareGuideContentFb3);
        ShareGuideContent shareGuideContentFb4 = new ShareGuideContent();
        shareGuideContentFb4.image = R.drawable.icon_share_facebook_step2;
        shareGuideContentFb4.title = R.string.share_facebook_timeline_step2;
        shareFBTimeLineContents.add(shareGuideContentFb4);


        shareFBGroupContents = new ArrayList<>();
        ShareGuideContent shareGuideContentFb5 = new ShareGuideContent();
        shareGuideContentFb5.image = R.drawable.icon_share_facebook_group_step1;
        shareGuideContentFb5.title = R.string.share_facebook_group_step1;
        shareFBGroupContents.add(shareGuideContentFb5);
        ShareGuideContent shareGuideContentFb6 = new ShareGuideContent();
        shareGuideContentFb6.image = R.drawable.icon_share_facebook_step2;
        shareGuideContentFb6.title = R.string.share_facebook_group_step2;
        shareFBGroupContents.add(shareGuideContentFb6);


        // WhatsApp gets four steps here and Messenger five below.
        shareWhatAppContents = new ArrayList<>();
        ShareGuideContent shareGuideContentWhatsApp7 = new ShareGuideContent();
        shareGuideContentWhatsApp7.image = R.drawable.icon_share_whatapp_step1;
        shareGuideContentWhatsApp7.title = R.string.share_whatapp_step1;
        shareWhatAppContents.add(shareGuideContentWhatsApp7);
        ShareGuideContent shareGuideContentWhatsApp8 = new ShareGuideContent();
        shareGuideContentWhatsApp8.image = R.drawable.icon_share_whatapp_step2;
        shareGuideContentWhatsApp8.title = R.string.share_whatapp_step2;
        shareWhatAppContents.add(shareGuideContentWhatsApp8);
        ShareGuideContent shareGuideContentWhatsApp9 = new ShareGuideContent();
        shareGuideContentWhatsApp9.image = R.drawable.icon_share_whatapp_step3;
        shareGuideContentWhatsApp9.title = R.string.share_whatapp_step3;
        shareWhatAppContents.add(shareGuideContentWhatsApp9);
        ShareGuideContent shareGuideContentWhatsApp10 = new ShareGuideContent();
        shareGuideContentWhatsApp10.image = R.drawable.icon_share_whatapp_step4;
        shareGuideContentWhatsApp10.title = R.string.share_whatapp_step4;
        shareWhatAppContents.add(shareGuideContentWhatsApp10);

        shareMessengerContents = new ArrayList<>();
        ShareGuideContent shareMessengerContent11 = new ShareGuideContent();
        shareMessengerContent11.image = R.drawable.icon_share_messenger_step1;
        shareMessengerContent11.title = R.string.share_messenger_step1;
        shareMessengerContents.add(shareMessengerContent11);
        ShareGuideContent shareMessengerContent12 = new ShareGuideContent();
        shareMessengerContent12.image = R.drawable.icon_share_messenger_step2;
        shareMessengerContent12.title = R.string.share_messenger_step2;
        shareMessengerContents.add(shareMessengerContent12);
        ShareGuideContent shareMessengerContent13 = new ShareGuideContent();
        shareMessengerContent13.image = R.drawable.icon_share_messenger_step3;
        shareMessengerContent13.title = R.string.share_messenger_step3;
        shareMessengerContents.add(shareMessengerContent13);
        ShareGuideContent shareMessengerContent14 = new ShareGuideContent();
        shareMessengerContent14.image = R.drawable.icon_share_messenger_step4;
        shareMessengerContent14.title = R.string.share_messenger_step4;
        shareMessengerContents.add(shareMessengerContent14);

        ShareGuideContent shareMessengerContent15 = new ShareGuideContent();
        shareMessengerContent15.image = R.drawable.icon_share_messenger_step5;
        shareMessengerContent15.title = R.string.share_messenger_step5;
        shareMessengerContents.add(shareMessengerContent15);

        isInit = true;
    }

    /**
     * Returns the app name from resources for the three known packages and an empty string for any
     * other package. packageName must not be null, since a switch on a String dereferences it.
     */
    public static String getPackageAppName(String packageName){
        String result="";
        switch (packageName){
            case PACKAGE_FACEBOOK:
                result = AppContext.getContext().getResources().getString(R.string.share_facebook);
                break;
            case PACKAGE_WHATSAPP:
                result = AppContext.getContext().getResources().getString(R.string.share_whatsapp);
                break;
            case PACKAGE_MESSENGER:
                result = AppContext.getContext().getResources().getString(R.string.share_messenger);
                break;
        }
        return result;
    }

}
