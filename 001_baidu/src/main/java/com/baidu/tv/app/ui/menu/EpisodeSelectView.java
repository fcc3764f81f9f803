/*
 * Builds a TV episode picker with a row of episode buttons (five or ten per page) and a row of
 * five range buttons, where each range button stands for one page and one range covers five pages.
 * setCurrentEpisode must be called after construction with the total and the current episode: it
 * derives the page, range and selection indices and draws both rows. After that, onKeyDown handles
 * D-pad keys: at the row ends it pages or shifts ranges, and it moves focus between the rows.
 * onFocusChange tracks the focused episode and switches pages when a range button gains focus, and
 * a click reports the focused episode's number to the OnOperationClickListener.
 */
package com.baidu.tv.app.ui.menu;

import android.content.Context;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.model.temp.video.EpisodeInfo;

import java.util.List;

/**
 * 选集界面
 */
public class EpisodeSelectView extends LinearLayout implements
		KeyListener, View.OnClickListener, View.OnFocusChangeListener {
    // video episode list button
    private TextView[] episodeButtons = null;
    
    // video episode range button
    private TextView[] rangeButtons = null;
    
    /**
     * Slot of the current episode within its page; together with selectedPage it decides which
     * button gets the selected background.
     */
    private int selectedButton = 0;
    
    /**
     * Which of the five range buttons is highlighted; it is also the page offset inside the
     * current range, kept so that the shown page is rangeIndex * 5 + selectedRange.
     */
    private int selectedRange = 0;
    
    private int selectedPage = 0;
    
    //page index
    private int pageIndex = 0;
    
    //range index
    private int rangeIndex = 0;
    
    /**
     * Ids of the five range buttons, in the same left-to-right order as rangeButtons.
     */
    private int[] rangeButtonIds = {
            R.id.btn11,
            R.id.btn12,
            R.id.btn13,
            R.id.btn14,
            R.id.btn15
        };
        
      /**
       * Ids of the ten episode slots; init looks up only the first episodesPerPage of them, so the
       * per-page count must not exceed ten.
       */
      private int[] episodeButtonIds = {
            R.id.btn1,
            R.id.btn2,
            R.id.btn3,
            R.id.btn4,
            R.id.btn5,
            R.id.btn6,
            R.id.btn7,
            R.id.btn8,
            R.id.btn9,
            R.id.btn10,
        };
    
    private Context context;
    
    private boolean initialized = false;
    
    /**
     * pageCount and rangeCount are ceiling divisions of episodeTotal, set in setCurrentEpisode;
     * isLastPage and isLastRange compare against them.
     */
    private int pageCount;
    
    private int rangeCount;
    
    //episodes per page
    private int episodesPerPage = 0;
    
    //episodes per range (five pages)
    private int episodesPerRange = 0;
    
    //index of the current episode in the list
    private int selectedIndex;
    
    /**
     * Episode button that carried the selected background after the last refresh, for callers that
     * want to place initial focus.
     */
    private View defaultView;
    
    private OnOperationClickListener operationListener;
    
    /**
     * Absolute list index of the last focused episode button, read by onClick.
     */
    private int selectedEpisode;
    
    private int episodeTotal = 0;
    
    /**
     * How many of the five range buttons are shown for the current range, computed by updateRange.
     */
    private int visibleRangeCount;
    
    /**
     * How many episode buttons are shown on the current page, computed by updatePage.
     */
    private int visibleCount;
    
    private List<EpisodeInfo> episodes;

    /**
     * total is the per-page episode count, not the episode total; a range is five pages, so 10 per
     * page gives 50 per range. Only the views are wired here, and nothing is drawn until
     * setCurrentEpisode.
     */
    public EpisodeSelectView(Context context, List<EpisodeInfo> episodes, int total) {
        super(context);
        this.context = context;
        this.episodesPerPage = total;
        this.episodesPerRange = episodesPerPage * 5;
        this.episodes = episodes;
        
        episodeButtons = new TextView[episodesPerPage];
        rangeButtons = new TextView[5];
        
        init();
    }
     
    public View getDefaultView() {
    	return defaultView;
    }
    
    public void init(){    	
        View content = LayoutInflater.from(context).inflate(R.layout.video_play_episode, null);
        addView(content);
        int episodeIndex = 0;
        int rangeIndex = 0;
        
        for (; episodeIndex < episodesPerPage; ++episodeIndex) {
            episodeButtons[episodeIndex] = (TextView) content.findViewById(episodeButtonIds[episodeIndex]);
            if (episodeButtons[episodeIndex] != null) {
            	episodeButtons[episodeIndex].setKeyListener(this);
	            // Only the first slot requests focus, so the picker opens focused on btn1.
	            if (episodeIndex == 0) {
	            	episodeButtons[episodeIndex].requestFocus();
	            }
	            episodeButtons[episodeIndex].setOnFocusChangeListener(this);
	            episodeButtons[episodeIndex].setOnClickListener(this);
            }
        }
        
        // Range buttons are used without a null check, so the inflated layout must define all
        // five.
        for (; rangeIndex < 5; ++rangeIndex) {
            rangeButtons[rangeIndex] = (TextView) content.findViewById(rangeButtonIds[rangeIndex]);
            rangeButtons[rangeIndex].setKeyListener(this);
            rangeButtons[rangeIndex].setOnFocusChangeListener(this);
        }
    }
    
    /**
     * Turns an 8-character value into dashed form with the 期 suffix, so 12345678 becomes
     * 1234-56-78期; any other length just gets the suffix, and null becomes an empty string.
     */
    private String formatEpisodeDate(String date) {
        if (date == null) {
            return "";
        } else {
            if (date.length() == 8) {
                date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) + "期";
            } else {
                date = date + "期";
            }
            return date;
        }
    }
    
    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
    }

    @Override
    public int getInputType() {
        return 0;
    }

    /**
     * Returning true consumes the key. The row-end checks run first, so left and right at the
     * edges page or shift ranges instead of moving focus normally. Unmatched keys return false and
     * get default handling.
     */
    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        
        // In five-per-page mode the last slot is btn5, so paging triggers there rather than at
        // btn10; prevPage receives the last slot so that focus lands at the right end of the
        // previous page.
        if (episodesPerPage == 5) {
            if (view.getId() == R.id.btn1 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return prevPage(episodeButtons[4]);
            }
            
            if (view.getId() == R.id.btn5 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return nextPage();
            }
            
        } else {
            if (view.getId() == R.id.btn1 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return prevPage(episodeButtons[9]);
            }
            
            if (view.getId() == R.id.btn10 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return nextPage();
            }
        }
        
        if (view.getId() == R.id.btn15 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return nextRange();
        }
        
        if (view.getId() == R.id.btn11 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return prevRange();
        }
        
        // Down from any episode button jumps to the highlighted range button; down from anywhere
        // else is not consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        	return moveDownToRange(view);
        }
        
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        	return moveUpToRange(view);
        }
        
        return false;
    }

    private boolean moveDownToRange(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn1 : //fall through
		case R.id.btn2 : //fall through
		case R.id.btn3 : //fall through
		case R.id.btn4 : //fall through
		case R.id.btn5 : //fall through
		case R.id.btn6 : //fall through
		case R.id.btn7 : //fall through
		case R.id.btn8 : //fall through
		case R.id.btn9 : //fall through
		case R.id.btn10 :
			rangeButtons[selectedRange].requestFocus();
			return true;
		default :
			return false;
		}
	}

	/**
	 * Returns focus to the episode row. If the highlighted range button is the page that holds the
	 * current episode, focus goes to that episode's slot, otherwise to the first slot. With 10 per
	 * page, selectedIndex 57, rangeIndex 1 and selectedRange 0, 1*5+0 equals 57/10 = 5, so slot 7
	 * gets focus.
	 */
	private boolean moveUpToRange(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn11 : //fall through
		case R.id.btn12 : //fall through
		case R.id.btn13 : //fall through
		case R.id.btn14 : //fall through
		case R.id.btn15 :
			if (rangeIndex * 5 + selectedRange == this.selectedIndex / this.episodesPerPage) {
				this.episodeButtons[this.selectedIndex % this.episodesPerPage].requestFocus();
			} else {
				this.episodeButtons[0].requestFocus();
			}
			return true;
		default :
			return false;
		}
	}

	/**
	 * Moves to the next group of five pages and focuses its first range button, whose focus change
	 * then loads that page; at the last range the key is still consumed but nothing changes.
	 */
	private boolean nextRange() {
        if (!isLastRange()){
            rangeIndex++;
            updateRange(rangeIndex);
            refreshRanges();
            rangeButtons[0].requestFocus();
        }
        return true;
    }
    
    //向左切换到上一个范围
    private boolean prevRange() {
        if (!isFirstRange()){
        	rangeIndex--;
            updateRange(rangeIndex);
            refreshRanges();
            // Focusing the fifth range button makes onFocusChange load the last page of the
            // previous range.
            rangeButtons[4].requestFocus();
        }
        return true;
    }
    
    /**
     * Advances one page and keeps the range row in step: the highlight moves right, or after the
     * fifth button it wraps to the first button of the next range. Focus goes to slot 0, whose
     * focus change sets selectedEpisode.
     */
    private boolean nextPage(){
        if (!isLastPage()){
        	pageIndex++;
            updatePage(pageIndex);
            refreshEpisodes(pageIndex);
            if (selectedRange < 4) {
            	selectedRange++;
            } else {
            	selectedRange = 0;
            	rangeIndex++;
            	updateRange(rangeIndex);
            }
            refreshRanges();
            episodeButtons[0].requestFocus();
        }
        return true;
    }
    
    /**
     * Mirror of nextPage; view is the last slot, so focus lands at the end of the previous page.
     */
    private boolean prevPage(View view){
        if (!isFirstPage()){
        	pageIndex--;
            updatePage(pageIndex);
            refreshEpisodes(pageIndex);
            if (selectedRange > 0) {
            	selectedRange --;
            } else {
            	selectedRange = 4;
            	rangeIndex--;
            	updateRange(rangeIndex);
            }
            refreshRanges();
            view.requestFocus();
        }
        return true;
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return false;
    }
    
    /**
     * update the episodes shows in every page
     * @param currentPageIndex page compared with the selected page to mark the selected episode
     **/
    private void refreshEpisodes(int currentPageIndex){        
        for (int buttonIndex = 0; buttonIndex < episodesPerPage; ++buttonIndex){
            TextView button = episodeButtons[buttonIndex];
            button.setFocusable(true);  
            EpisodeInfo episodeInfo = null;           
            // Absolute list index for this slot; an index outside the list leaves the button's old
            // text in place.
            int index = pageIndex * episodesPerPage + buttonIndex;
            if (index >= 0 && index < episodes.size()) {
            	episodeInfo = episodes.get(index);
            }
            if (episodeInfo != null) {
                // Five-per-page mode shows each episode number as a date label; otherwise numbers
                // below 10 get a leading zero, so 7 shows as 07.
                if (episodesPerPage == 5) {
                	button.setText(formatEpisodeDate(String.valueOf(episodeInfo.getEp())));
                } else {
                	button.setText(String.valueOf(episodeInfo.getEp() < 10? ("0" + episodeInfo.getEp()) : String.valueOf(episodeInfo.getEp())));
                } 
            }
            // INVISIBLE rather than GONE keeps the empty slots' space on a short last page.
            if (buttonIndex >= visibleCount) {
                button.setVisibility(INVISIBLE);
            } else {
            	button.setVisibility(VISIBLE);
            }
            
            //selected episode background
            if (currentPageIndex == selectedPage && buttonIndex == selectedButton) {
                button.setBackgroundResource(R.drawable.episode_item_button_selected_bg);
                defaultView = button;
            } else {
                button.setBackgroundResource(R.drawable.episode_item_button_bg);
            }
        }
    }
    
    /**
    * change select page
    **/    
    private void selectPage (int page) {
        // Pages past the end are ignored, for example when a range button's page does not exist.
        if (page < pageCount) {    
            updatePage(page);
            refreshEpisodes(pageIndex);
            refreshRanges();
        }
    }
    
    /**
     * Every page but the last is full. The last shows episodeTotal % episodesPerPage buttons, or a
     * full page when that remainder is zero; with 73 episodes and 10 per page, page 7 shows 3.
     */
    private void updatePage(int page) {
    	pageIndex = page;
        if (pageIndex + 1 != pageCount) {
        	visibleCount = episodesPerPage;
        } else {
        	int rm = episodeTotal % episodesPerPage;
        	if (rm == 0) {
        		visibleCount = episodesPerPage;
        	} else {
        		visibleCount = rm;
        	}
        }
    }
    
    /**
    * update the episodes ranges text
    **/
    private void refreshRanges() {
        // Labels start at the first episode of the current range; the loop variable shadows the
        // field rangeIndex. In five-per-page mode with rangeIndex 1, the offset is 25 and button 0
        // reads 26-30 as 1-based positions; in ten-per-page mode, labels show the episode numbers
        // at both ends from formatEpisode.
        int offset = episodesPerRange * rangeIndex;
        for (int rangeIndex = 0; rangeIndex < 5; ++rangeIndex) {
            TextView button = rangeButtons[rangeIndex];
            button.setFocusable(true);
            int startEpisode = offset + rangeIndex * episodesPerPage;
            int endEpisode = offset + rangeIndex * episodesPerPage + episodesPerPage;
            // The end is clamped to the list size, so a short final page labels only the episodes
            // that exist.
            endEpisode =  endEpisode >= episodes.size() ? episodes.size() : endEpisode;
            
            if (episodesPerPage == 5){
                button.setText((startEpisode + 1) + "-" + endEpisode);
            } else {              
                button.setText(formatEpisode(startEpisode) + " - "+ formatEpisode(endEpisode - 1));
            }
            
            if (rangeIndex >= visibleRangeCount){
                button.setVisibility(INVISIBLE);
            } else{
                button.setVisibility(VISIBLE);
            }
            
            if (rangeIndex == selectedRange) {
                button.setBackgroundResource(R.drawable.episode_range_button_selected_bg);
            } else {
                button.setBackgroundResource(R.drawable.episode_range_normal);
            }
        }
    }
    
    /**
     * Returns the episode number at list index i, zero-padded below 10, or an empty string when
     * the list, index or entry is missing.
     */
    private String formatEpisode(int i){
        if (episodes == null) {
        	return "";
        }
         
        if (i < 0 || i > episodes.size() - 1) {
        	return "";
        }
        
        EpisodeInfo episodeInfo = episodes.get(i);
        if (episodeInfo == null) {
        	return "";
        }
        
        int episode = episodeInfo.getEp();
        return episode < 10? String.valueOf("0" + episode) : String.valueOf(episode);
    }
    
    /**
     * set the current range and compute how many range buttons are visible
    **/
    
    private void updateRange(int rangeIndex) {
    	this.rangeIndex = rangeIndex;
        int currentRangeEndPosition = (this.rangeIndex + 1) * episodesPerRange;
        if (episodeTotal < currentRangeEndPosition) {
        	int remainder = episodeTotal % episodesPerRange;
            visibleRangeCount = (episodesPerPage - 1 + remainder) / episodesPerPage;
            
        } else{
        	visibleRangeCount = 5;
        }
    }
    
    private boolean isFirstRange(){
        return rangeIndex == 0;
    }
    
    private boolean isLastRange(){
        return rangeIndex + 1 == rangeCount;
    }
    
    private boolean isFirstPage(){
        return pageIndex == 0;
    }
    
    private boolean isLastPage(){
        return pageIndex + 1 == pageCount;
    }
    
    /**
     * A total of zero or less leaves the view untouched. Otherwise it finds currentEpisode in the
     * list and derives every index from that position: index 57 with 10 per page gives slot 7,
     * page 5, range 1 and range button 0, and 73 episodes give 8 pages and 2 ranges. updatePage
     * and updateRange must run before the refreshes, which read visibleCount and
     * visibleRangeCount.
     */
    public void setCurrentEpisode(int episodeTotal, int currentEpisode){
    	
        if (episodeTotal <= 0) {
        	return;
        }
        
        this.episodeTotal = episodeTotal;
        this.selectedIndex = EpisodeInfo.indexOfEpisodeInfo(this.episodes, currentEpisode);
        
        this.initialized = true;
        this.selectedButton = this.selectedIndex % this.episodesPerPage;
        this.selectedPage = this.selectedIndex / this.episodesPerPage;
        this.pageIndex = this.selectedIndex / this.episodesPerPage;
        this.selectedRange = (this.selectedIndex % this.episodesPerRange) / this.episodesPerPage;
        this.rangeIndex = this.selectedIndex / this.episodesPerRange;
        this.pageCount = (this.episodeTotal + (this.episodesPerPage - 1)) / this.episodesPerPage;
        this.rangeCount = (this.episodeTotal + (this.episodesPerRange - 1)) / this.episodesPerRange;
        
        this.updatePage(this.pageIndex);
        this.updateRange(this.rangeIndex);
        this.refreshEpisodes(this.pageIndex);
        this.refreshRanges();
    }

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			return;
		}
		
		// Episode buttons only record which list index is focused; range buttons switch the
		// episode row to the page they stand for, so moving along the range row previews pages.
		switch (view.getId()) {
			case R.id.btn1 : 
				selectedEpisode = pageIndex * episodesPerPage + 0;
				break;
			case R.id.btn2 : 
				selectedEpisode = pageIndex * episodesPerPage + 1;
				break;
			case R.id.btn3 : 
				selectedEpisode = pageIndex * episodesPerPage + 2;
				break;
			case R.id.btn4 : 
				selectedEpisode = pageIndex * episodesPerPage + 3;
				break;
			case R.id.btn5 : 
				selectedEpisode = pageIndex * episodesPerPage + 4;
				break;
			case R.id.btn6 : 
				selectedEpisode = pageIndex * episodesPerPage + 5;
				break;
			case R.id.btn7 : 
				selectedEpisode = pageIndex * episodesPerPage + 6;
				break;
			case R.id.btn8 : 
				selectedEpisode = pageIndex * episodesPerPage + 7;
				break;
			case R.id.btn9 : 
				selectedEpisode = pageIndex * episodesPerPage + 8;
				break;
			case R.id.btn10 : 
				selectedEpisode = pageIndex * episodesPerPage + 9;
				break;
			case R.id.btn11 : 
				selectedRange = 0;
				refreshRanges();
				selectPage(rangeIndex * 5 + 0);
				break;
			case R.id.btn12 : 
				selectPage(rangeIndex * 5 + 1);
				selectedRange = 1;
				refreshRanges();
				break;
			case R.id.btn13 : 
				selectPage(rangeIndex * 5 + 2);
				selectedRange = 2;
				refreshRanges();
				break;
			case R.id.btn14 : 
				selectPage(rangeIndex * 5 + 3);
				selectedRange = 3;
				refreshRanges();
				break;
			case R.id.btn15 : 
				selectPage(rangeIndex * 5 + 4);
				selectedRange = 4;
				refreshRanges();
				break;
		}
	}

	/**
	 * Sends the number of the last focused episode, not its list index; nothing is sent without a
	 * listener or when the stored index falls outside the list.
	 */
	@Override
	public void onClick(View v) {
		if (operationListener != null && episodes != null
				&& !episodes.isEmpty() 
				&& selectedEpisode >= 0 
				&& selectedEpisode < episodes.size()) {
			operationListener.onOperationClick(episodes.get(selectedEpisode).getEp());
		}
	}
	

	public void setOnOperationClickListener(OnOperationClickListener l) {
		this.operationListener = l;
	}
}
