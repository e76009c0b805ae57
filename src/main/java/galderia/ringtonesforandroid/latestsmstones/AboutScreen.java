/*
 * Shows a fixed privacy-policy text and closes when its back button is tapped. onCreate inflates
 * the layout, renders the HTML string into the text view and registers the back button through the
 * base class's setClick. setClick makes this activity the button's listener, so taps arrive in the
 * onClick override below.
 */
package galderia.ringtonesforandroid.latestsmstones;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.View;

public class AboutScreen extends AppBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Assumes activity_about contains a view with id tv_desc; otherwise findViewById returns
        // null and the setText call below throws.
        AppCompatTextView tv_desc = findViewById(R.id.tv_desc);

        // The literal mixes HTML tags with newline escapes. Only the br and b tags shape the
        // rendered layout, because HTML parsing treats the newlines as ordinary whitespace.
        String htmlText = "This privacy policy has been written for the sole purpose of explaining how we collect and use the information as well as what information that might be when you visit or use any of the Bright Chimes products and services. By accessing and/or using this or any affiliated websites, you are agreeing to the policies and practices described in this Privacy Policy.  \n<br><br><b>What information do we obtain and how is it used? </b><br><br>\n<br>User Provided Information<br>\nWe do not collect any user provided information in any shape or form. In other words, we do not collect information such as your name, address, phone number or email address. We only collect anonymous information. \n<br>Automatically Collected Information <br>\nAlthough we do not collect any user provided information, we may collect certain information automatically, including, but not limited to, the type of mobile device used, mobile devices unique device ID, the IP address of a mobile device, the mobile operating system, the type of mobile Internet browsers being used, and information about the way you use the apps and games. \n<br><br><b>Do we collect precise real time location information of the device? </b><br><br>\nWe do not collect precise information about the location of your mobile device.  \n<br><br><b>Do third parties see and/or have access to information obtained by Bright Chimes ? </b><br><br>\nYes. We will share your information with third parties we trust only in the ways that are described in this privacy statement. \n<br>We may disclose Automatically Collected Information:<br>\n<br>as required by law, such as to comply with a subpoena, or similar legal process;<br>\n<br>when we believe in good faith that disclosure is necessary to protect our rights, protect your safety or the safety of others, investigate fraud, or respond to a government request;<br>\n<br>with our trusted services providers who work on our behalf, do not have an independent use of the information we disclose to them, and have agreed to adhere to the rules set forth in this privacy statement.<br>\n<br>if Bright Chimes is involved in a merger, acquisition, or sale of all or a portion of its assets, the new owner and/or partner will have access to all the information collected provided that the mentioned policies and principles of the privacy policy are followed and respected as stated above. <br>\n<br>to advertisers and third party advertising networks and analytics companies as described in the section below<br>\n<br><br><b>Automatic Data Collection and Advertising </b><br><br>\nWe may work with analytics companies we trust to help us understand how our apps and games are being used, such as the frequency and duration of usage. We work with advertisers and third party advertising networks, who need to know how you interact with advertising provided in our services which help us keep the applications free. Advertisers and advertising networks use some of the information collected by the our services, including, but not limited to, the unique identification ID of your mobile device and your mobile telephone number. To protect the anonymity of this information, we use an encryption technology to help ensure that these third parties can\u2019t identify you personally. These third parties may also obtain anonymous information about other applications you\u2019ve downloaded to your mobile device, the mobile websites you visit, your non-precise location information (e.g., your zip code), and other non- precise location information in order to help analyze and serve anonymous targeted advertising in our apps and elsewhere. We may also share encrypted versions of information you have provided in order to enable our partners to append other available information about you for analysis or advertising related use.  \n";

        // Html.fromHtml turns the markup into a styled Spanned, so each b section appears bold and
        // each br becomes a line break in the text view.
        tv_desc.setText(Html.fromHtml(htmlText));

        // Must run after setContentView, because setClick looks up btnBack in the inflated layout
        // and attaches this activity as its click listener.
        setClick(R.id.btnBack);
    }

    @Override
    public void onClick(View v) {
        // The view id is checked because other views could be registered through setClick as well;
        // clicks from any other view are ignored.
        if(v.getId() == R.id.btnBack){
            // closeActivity hides the soft keyboard first and then calls onBackPressed, which by
            // default finishes this screen.
            closeActivity();
        }
    }
}
