/*
 * Shows a single bundled help image inside a web view under a fixed title. initViews builds a
 * small HTML page in memory and hands it to the web view as a string, so nothing is fetched for
 * the page itself. The page holds a style block that justifies body text, sets font and colors,
 * and stretches images to the full page width, followed by an img tag pointing at an asset file.
 * The webView field is filled by binding in onCreate.
 */
package com.lorbetro.ai.ui.statics;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.view.MyWebView;

public class CommitProductHelperImageActivity extends LorbetroBaseActivity {

    @BindView(R.id.webView_commit_helper)
    MyWebView webView;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_helper;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("提测帮助");
        //加载css样式
        StringBuilder css = new StringBuilder();
        // Each rule is appended as one string; the leading spaces are only whitespace inside the
        // style block and do not change the layout.
        css.append("             body{");
        css.append("               text-align:justify; font-size: 17px; color:#4d4d4d;line-height:27px;");
        css.append("               margin: 0 !important;                 padding: 0 !important;},");

        css.append("              td,th { color: #c8c;}");
        // A width of 100% with height auto scales the help image to the view width while keeping
        // its aspect ratio.
        css.append("                img{ width:100%; height:auto;text-align:center;}");
        css.append("           p{ margin:0px; padding:0px;}");
        css.append("             a{ color:#6E9BD2 !important;}");
        css.append("         a span{ color:#6E9BD2 !important;}");

        css.append("         .invalid { color: #999999;text-decoration: none;pointer-events: none; }");
        StringBuilder sb = new StringBuilder();

        sb.append("<html><head>");
        sb.append("  <meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">");
        sb.append("  <style type=\"text/css\">");
        sb.append(css);
        sb.append("     </style>");
        sb.append("</head><body>");

        sb.append("<img src=\"").append("file:///android_asset/commit_help.png").append("\">");
        sb.append("</body><script>  document.body.style.lineHeight = 2< /script></html>");
        // The markup goes in as a string with a null base URL and no history URL, so the only
        // resource loaded from outside it is the asset image.
        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after the base class's onCreate and fills the webView field from the
        // inflated layout.
        ButterKnife.bind(this);
    }
}
