package com.selmelia.weike.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.entity.EtohUser;
import com.selmelia.weike.android.entity.Exam;
import com.selmelia.weike.android.entity.GroupRef;
import com.selmelia.weike.android.entity.HomeworkDetail;
import com.selmelia.weike.android.entity.HomeworkDto;
import com.selmelia.weike.android.entity.HomeworkFinished;
import com.selmelia.weike.android.entity.HomeworkGroupRef;
import com.selmelia.weike.android.entity.HomeworkQlibRef;
import com.selmelia.weike.android.entity.QuestionOption;
import com.selmelia.weike.android.entity.ScoreReceive;
import com.selmelia.weike.android.entity.Sentence;
import com.selmelia.weike.android.enums.ExamStateEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads homework, score and exam data out of JSON objects and turns them
 * into entity lists and maps.
 */
public class JsonEntityUtils
{

    
    /**
     * 
     * 功能描述: <br/>
     * 成绩排名
     */
    public static List<HashMap<String, Object>> getReportRanking(JSONObject jsonObject) throws JSONException
    {
    	
    	List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();
    	  // Without the list key an empty list is returned; numeric fields missing from an entry
    	  // read as 0 in fastjson and become "0" strings.
    	  if(jsonObject.containsKey("homeworkFinishedDtoList")){
			     JSONArray array = jsonObject.getJSONArray("homeworkFinishedDtoList");
				 
			     for (int i = 0; i < array.size(); i++)
				    {
				        JSONObject object = array.getJSONObject(i);
				        HashMap<String, Object> map = new HashMap<String, Object>();
				        // Rank and status are stored as strings so every map value in a row is
				        // text.
				        map.put("rank", object.getIntValue("rank") + "");
				        map.put("name", getNotNullString(object, "realName"));
				        map.put("userId", getNotNullString(object, "userId"));
				        map.put("avatarUrl", getNotNullString(object, "avatarUrl"));
				        map.put("score", getNotNullString(object, "totalScoretr"));
				        map.put("finishedStatus", object.getIntValue("finishedStatus") + "");
				        
				        mapList.add(map);
				    }
			     
			    
		    }

		    return mapList;
    }

    
    /**
     * 
     * 功能描述: <br/>
     * 作业提交
     */
    public static String getSaveAnswer(JSONObject jsonObject) throws JSONException
    {
        // Only the server message is returned; the rest of the response is not read.
        return getNotNullString(jsonObject, "message");
    }

    
    /**
     * 
     * 功能描述: <br/>
     * 作业查题页面
     */
    public static ArrayList<HomeworkDetail> getSeeQuestion(JSONObject jsonObject, HomeworkDto homeworkDto,
            HomeworkFinished homeworkFinished) throws JSONException
    {

        // Each optional holder is filled only when supplied; when it is, the matching "homework"
        // or "homeworkFinished" object must be present in the response.
        if (homeworkDto != null)
        {
        	JSONObject object = jsonObject.getJSONObject("homework");
        	homeworkDto.setTitle(getNotNullString(object, "title"));
        	homeworkDto.setSeeAnswerType(object.getIntValue("seeAnswerType"));
        }

        if (homeworkFinished != null)
        {
        	JSONObject jObject = jsonObject.getJSONObject("homeworkFinished");
        	homeworkFinished.setAuditStatus(jObject.getIntValue("auditStatus"));
        	homeworkFinished.setFinishedStatus(jObject.getIntValue("finishedStatus"));
        	homeworkFinished.setTotalScore(getNotNullString(jObject, "totalScoretr"));
        }

        ArrayList<HomeworkDetail> arrayList = new ArrayList<HomeworkDetail>();

        // fastjson returns null for a missing key, so a response without details yields an empty
        // list.
        JSONArray jsonArray = jsonObject.getJSONArray("homeworkDetailList");
        if (jsonArray != null)
        {
            for (int i = 0; i < jsonArray.size(); i++)
            {
                JSONObject object = jsonArray.getJSONObject(i);

                HomeworkDetail homeworkDetail = new HomeworkDetail();
                homeworkDetail.setAnswer(getNotNullString(object, "answer"));
                homeworkDetail.setCorrectAnswer(getNotNullString(object, "correctAnswer"));
                homeworkDetail.setQuestionLibId(getNotNullString(object, "questionLibId"));
                homeworkDetail.setQuestionType(object.getIntValue("questionType"));
                homeworkDetail.setScore(getNotNullString(object, "scoreStr"));
                homeworkDetail.setScoreValue(object.getIntValue("scoreValue"));
                homeworkDetail.setSubjectCode(getNotNullString(object, "subjectCode"));
                homeworkDetail.setTip(getNotNullString(object, "tip"));
                homeworkDetail.setTitle(getNotNullString(object, "titleTxt"));
                homeworkDetail.setSoundUrl(getNotNullString(object, "soundUrl"));
                homeworkDetail.setSoundTimeLength(object.getLongValue("soundTimeLength"));
                homeworkDetail.setHomeworkId(getNotNullString(object, "homeworkId"));
                homeworkDetail.setSeeparComments(getNotNullString(object, "remark"));
                homeworkDetail.setOptionType(object.getIntValue("optionType"));
                
                List<QuestionOption> options = new ArrayList<QuestionOption>();
                // Every detail gets an option list, empty when the question has none.
                if (object.containsKey("questionOptionList"))
                {

	                
	                    JSONArray jArray = object.getJSONArray("questionOptionList");
	                    for (int j = 0; j < jArray.size(); j++)
	                    {
	                    	JSONObject jObject = jArray.getJSONObject(j);
	    				    QuestionOption op = new QuestionOption();
	    				    op.setId(getNotNullString(jObject,"id"));
	    				    op.setName(getNotNullString(jObject,"name"));
	    				    op.setQuestionLibId(getNotNullString(jObject,"questionLibId"));
	    				    op.setValue(getNotNullString(jObject,"value"));
	                        options.add(op);
	                    }
	                   
                }

                homeworkDetail.setQuestionOptionList(options);
                
                arrayList.add(homeworkDetail);
            }
        }

        return arrayList;
    }
    

    /**
     * 
     * 功能描述: <br/>
     * 口语提交详情
     */
    public static String getSpokenDetail(JSONObject jsonObject, HomeworkDto homeworkDto, ArrayList<HomeworkQlibRef> list)
            throws JSONException
    {
        
    	// The "home" object and homeworkDto are both required here, unlike in getSeeQuestion.
    	JSONObject object = jsonObject.getJSONObject("home");
    	homeworkDto.setTitle(getNotNullString(object, "title"));
    	
    	// Words, sentences and texts are appended to the caller's list in that order, so their
    	// relative positions depend on this sequence.
    	JSONArray wjson = jsonObject.getJSONArray("word");
    	if(wjson != null){
    		for(int i=0 ;i< wjson.size(); i++){
    			 JSONObject obj = wjson.getJSONObject(i);
    			 HomeworkQlibRef qlibRef = new HomeworkQlibRef();
    			 qlibRef.setQuestionType(obj.getIntValue("questionType"));
    			 qlibRef.setQuestionLibId(getNotNullString(obj, "questionLibId"));
    			 qlibRef.setScoreStr(getNotNullString(obj, "scoretr"));
    			 qlibRef.setWord(getNotNullString(obj, "word"));
    			 qlibRef.setWordType(getNotNullString(obj, "wordType"));
    			 list.add(qlibRef);
    		}
    	}
    	
    	JSONArray sjson = jsonObject.getJSONArray("sentence");
    	if(sjson != null){
    		for(int i=0 ;i< sjson.size(); i++){
   			 JSONObject obj = sjson.getJSONObject(i);
   			 HomeworkQlibRef qlibRef = new HomeworkQlibRef();
   			 qlibRef.setQuestionType(obj.getIntValue("questionType"));
   			 qlibRef.setQuestionLibId(getNotNullString(obj, "questionLibId"));
   			 qlibRef.setOrderId(obj.getIntValue("orderId"));
   			 qlibRef.setTextId(getNotNullString(obj, "textId"));
   			 qlibRef.setScoreStr(getNotNullString(obj, "scoretr"));
   			 qlibRef.setPath(getNotNullString(obj, "path"));
   			 qlibRef.setSentence(getNotNullString(obj, "sentence"));
   			 list.add(qlibRef);
   		}
    	}
    	
    	JSONArray tjson = jsonObject.getJSONArray("text");
    	if(tjson != null){
    		for(int i=0 ;i< tjson.size(); i++){
   			 JSONObject obj = tjson.getJSONObject(i);
   			 HomeworkQlibRef qlibRef = new HomeworkQlibRef();
   			 qlibRef.setQuestionType(obj.getIntValue("questionType"));
   			 qlibRef.setQuestionLibId(getNotNullString(obj, "questionLibId"));
   			 qlibRef.setScoreStr(getNotNullString(obj, "scoretr"));
   			 // Each text gets a sentence list, empty when sentenceList is absent.
   			 List<Sentence> sentence = new ArrayList<Sentence>();
   			 
                if (obj.containsKey("sentenceList"))
                {

	                
	                    JSONArray jArray = obj.getJSONArray("sentenceList");
	                    for (int j = 0; j < jArray.size(); j++)
	                    {
	                    	JSONObject jObject = jArray.getJSONObject(j);
	    				    Sentence s = new Sentence();
	    				    // The lower-case orderid and sentenceid keys are read as they stand,
	    				    // unlike orderId used for sentence entries above.
	    				    s.setOrderid(jObject.getIntValue("orderid"));
	    				    s.setSentenceId(getNotNullString(jObject,"sentenceid"));
	    				    s.setSentence(getNotNullString(jObject,"sentence"));
	    				    s.setSentencePath(getNotNullString(jObject,"sentencePath"));
	    				    sentence.add(s);
	                    }
	                   
                }
   			 qlibRef.setSentenceList(sentence);
   			 list.add(qlibRef);
   		}
    	}
    	
    	// Without a homeworkFinished object the score is reported as "0".
    	JSONObject hjson =jsonObject.getJSONObject("homeworkFinished");
    	if(hjson!=null){
    	  return getNotNullString(hjson, "totalScoretr");
    	}
    	
    	return "0";
    }
    
    /**
     * 
     * 功能描述: <br/>
     * 口语作业列表
     */
    public static List<HashMap<String, Object>> getSpokenwork(JSONObject jsonObject) throws JSONException
    {
        List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();

        // Both a missing key and a null value give an empty list.
        if (jsonObject.containsKey("homeworkList"))
        {
        	JSONArray array =  jsonObject.getJSONArray("homeworkList");
        	if (array != null)
        	{
        		for (int i = 0; i < array.size(); i++)
		        {
		        	JSONObject obj = array.getJSONObject(i);
		        	 HashMap<String, Object> map = new HashMap<String, Object>();
		        	
		        	 List<GroupRef> groupRefList = new ArrayList<GroupRef>();
	                    // A homework without homeworkGroupRefList still gets an empty groupList,
	                    // never a missing key.
	                    JSONArray object =  obj.getJSONArray("homeworkGroupRefList");
	                    if (object != null)
	                    {
		                    for (int j = 0; j < object.size(); j++)
			                   {
		                    	
			            	      JSONObject objInner =object.getJSONObject(j);
			            	      GroupRef groupRef = new GroupRef();
			            	      groupRef.setGroupName(getNotNullString(objInner, "groupName"));
			            	      groupRef.setFinishedNum(objInner.getIntValue("finishedNum"));
			            	      groupRef.setTotalNum(objInner.getIntValue("totalNum"));
			            	      
			            	      groupRefList.add(groupRef);
			                    }
	                    }
		                map.put("groupList", groupRefList);
		                
	                    // Missing start or end times read as 0 in fastjson and are formatted as
	                    // the epoch in the device's local time zone.
	                    map.put("startTime", DateUtils.date2String(new Date(obj.getLongValue("startTime")), "yyyy-MM-dd HH:mm"));
	                    
	                    map.put("endTime", DateUtils.date2String(new Date(obj.getLongValue("endTime")), "yyyy-MM-dd HH:mm"));
	                    map.put("id", getNotNullString(obj, "id"));
	                    map.put("status", getNotNullString(obj, "status"));
	                    map.put("title", getNotNullString(obj, "title"));
	                    mapList.add(map);
	                   
		        }
        	}
        	
    		
	        
        }
        return mapList;
    }

    public static String getTrueWord(JSONObject jsonObject) throws JSONException
    {
        // Only the server message is returned here too.
        return getNotNullString(jsonObject, "message");
    }
    
    /**
     * 
     * 功能描述: <br/>
     * 成绩报告
     */
    public static List<HashMap<String, Object>> getWorkReport(JSONObject jsonObject) throws JSONException
    {
    	// The result mixes three shapes in one list: index 0 holds the group list and summary,
    	// then one map per finished student, then an optional last map holding the question error
    	// counts. Callers tell them apart by their keys.
    	List<HashMap<String, Object>> hashMapList = new ArrayList<HashMap<String, Object>> ();
    	HashMap<String, Object> hashMap = new HashMap<String, Object>();
    	List<GroupRef> groupRefList = new ArrayList<GroupRef>();
        // The size check below runs without a null check, so the response must contain
        // homeworkGroupRefList.
        JSONArray object =jsonObject.getJSONArray("homeworkGroupRefList");
        JSONObject jObject = jsonObject.getJSONObject("homeworkGroupRefDto");
    
        // With more than one group, each array element is used; a null element falls back to the
        // summary object, so that slot repeats the summary group's name and counts. With zero or
        // one element, only the summary object is used and the array contents are ignored.
        if (object.size() > 1)
        {
        	
        	for(int i =0; i< object.size();i++){
        		 JSONObject objInner =object.getJSONObject(i);
   			  	 GroupRef groupRef = new GroupRef();
   			  	 if(objInner == null){
   			  	 	groupRef.setGroupName(getNotNullString(jObject, "groupName"));
      	    	    groupRef.setFinishedNum(jObject.getIntValue("finishedNum"));
      	    	    groupRef.setTotalNum(jObject.getIntValue("totalNum"));
      	    	    groupRef.setGroupId(getNotNullString(jObject, "groupId"));
   			  	 }else{
   			  	 	groupRef.setGroupName(getNotNullString(objInner, "groupName"));
   			    	groupRef.setFinishedNum(objInner.getIntValue("finishedNum"));
   			    	groupRef.setTotalNum(objInner.getIntValue("totalNum"));
   			    	groupRef.setGroupId(getNotNullString(objInner, "groupId"));
   			  	 }
                   
                 groupRefList.add(groupRef);
                 hashMap.put("groupList", groupRefList);
        	}
             
        } else{
        	GroupRef ref = new GroupRef();
        	ref.setGroupName(getNotNullString(jObject, "groupName"));
        	ref.setFinishedNum(jObject.getIntValue("finishedNum"));
        	ref.setTotalNum(jObject.getIntValue("totalNum"));
        	ref.setGroupId(getNotNullString(jObject, "groupId"));
        	groupRefList.add(ref);
        	hashMap.put("groupList", groupRefList);
        }
		  
		// The summary counts come from homeworkGroupRefDto whichever branch built the group list
		// above.
		HomeworkGroupRef homeworkGroupRef = new HomeworkGroupRef();
	    homeworkGroupRef.setFinishedNum(jObject.getIntValue("finishedNum"));
	    homeworkGroupRef.setTotalNum(jObject.getIntValue("totalNum"));
        homeworkGroupRef.setTotalScore(jObject.getDoubleValue("totalScore"));
        homeworkGroupRef.setTotalUsedSecond(jObject.getLongValue("totalUsedSecond"));
        homeworkGroupRef.setCheckedNum(jObject.getIntValue("checkedNum"));
        homeworkGroupRef.setFastestUserName(getNotNullString(jObject, "fastestUserName"));
        homeworkGroupRef.setFastestUsedSecond(getNotNullString(jObject, "fastestUsedSecondStr"));
        
        homeworkGroupRef.setSlowestUserName(getNotNullString(jObject, "slowestUserName"));
        homeworkGroupRef.setSlowestUsedSecond(getNotNullString(jObject, "slowestUsedSecondStr"));
        
        homeworkGroupRef.setHighestUserName(getNotNullString(jObject, "highestUserName"));   
        homeworkGroupRef.setHighestScore(jObject.getDoubleValue("highestScore"));
        
        homeworkGroupRef.setLowestUserName(getNotNullString(jObject, "lowestUserName"));  
        homeworkGroupRef.setLowestScore(jObject.getDoubleValue("lowestScore"));
        
        homeworkGroupRef.setFullMarkRate(getNotNullString(jObject, "fullMarkRate"));  
        // The keys and setter names differ here: moreNintyScoreRate feeds the middle rate,
        // passScoreRate the bottom rate and percentage the low rate.
        homeworkGroupRef.setMiddleMarkRate(getNotNullString(jObject, "moreNintyScoreRate"));
        homeworkGroupRef.setBottomMarkRate(getNotNullString(jObject, "passScoreRate"));
        homeworkGroupRef.setLowMarkRate(getNotNullString(jObject, "percentage"));  
        
        homeworkGroupRef.setMoreSixtyScoreNum(jObject.getIntValue("moreSixtyScoreNum"));
        homeworkGroupRef.setMoreEightyScoreNum(jObject.getIntValue("moreEightyScoreNum"));
        homeworkGroupRef.setMoreNintyScoreNum(jObject.getIntValue("moreNintyScoreNum"));    
        
        homeworkGroupRef.setAvgUsedSecond(getNotNullString(jObject, "avgUsedSecond"));  
          
		hashMap.put("homeworkGroupRefDto", homeworkGroupRef);
        hashMapList.add(hashMap);
		
        JSONArray array = jsonObject.getJSONArray("homeworkFinishedDtoList");
        if (array != null){
		    for (int i = 0; i < array.size(); i++)
		    {
		        JSONObject obj = array.getJSONObject(i);
		        HashMap<String, Object> map = new HashMap<String, Object>();
		        map.put("rank", obj.getIntValue("rank") + "");
		        map.put("name", getNotNullString(obj, "realName"));
		        map.put("score", getNotNullString(obj, "totalScoretr"));
		        map.put("finishedStatus", obj.getIntValue("finishedStatus") + "");
		        map.put("finishedStatusStr", getNotNullString(obj, "finishedStatusStr"));
		        map.put("id", getNotNullString(obj, "id"));
		        
		        hashMapList.add(map);
		    }
        }
        
		JSONArray narray = jsonObject.getJSONArray("homeworkQlibCountDtoList");
		if (narray != null)
	    {
			List<HashMap<String, Object>> answerMapList = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> newMap = new HashMap<String, Object>();
			for(int i =0;i<narray.size();i++){
				JSONObject obj = narray.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				// The order is 1-based and follows the array order, e.g. the third entry gets "3".
				map.put("aorder", "" + (i+1));
                map.put("typeName",  getNotNullString(obj, "questionTypeName"));
                map.put("errorNum", getNotNullString(obj, "errorNum"));
                answerMapList.add(map);
			}
			 newMap.put("homeworkQlibCountDtoList", answerMapList);
	         hashMapList.add(newMap);
			
	    }
        
        return hashMapList;
    }
    
    
    public static ArrayList<Exam> dealWithScoreSend(JSONObject jsonObject,Exam exam) throws JSONException{
    	
    	String examId=exam.getId();
    	ArrayList<Exam> list=new ArrayList<Exam>();
    	// Without a list array an empty list is returned and, if the cache map exists, it still
    	// replaces that class's entry with the empty list.
    	JSONArray array=jsonObject.getJSONArray("list");
    	if(array!=null){
    		for(int i=0;i<array.size();i++){
    			Exam exam1=new Exam();
    			JSONObject o=array.getJSONObject(i);
    			exam1.setId(getNotNullString(o, "id"));
    			exam1.setName(getNotNullString(o, "name"));
    			// The enum is resolved before the id check so that the server's value can still be
    			// logged for the sent exam.
    			ExamStateEnum state=ExamStateEnum.valueOf(o.getIntValue("sendStatus"));
    			// The exam that was just sent is always forced to SEND, whatever sendStatus the
    			// server returned for it; every other exam keeps the state decoded from its own
    			// sendStatus.
    			if(!examId.equals(exam1.getId())){
    				exam1.setState(state);
    			}else{
    				LogUtils.debug("ScoreSendTask", "发送成绩后该考试返回:examid:"+examId+"//sendStatus:"+state);
    				exam1.setState(ExamStateEnum.SEND);
    			}
    			
    			exam1.setSubjects(getNotNullString(o, "subjectCode"));
    			exam1.setClassId(getNotNullString(o, "groupId"));
    			long time=o.getLongValue("creationTime");
    			exam1.setCreationTime(new Date(time));
    			list.add(exam1);
    		}
    	}
    	
    	/**
    	 * 给缓存中的班级添加考试
    	 */
    	Object o = CacheUtils.getObjectFromCache("score.map");
    	if(o!=null){
    		Map<String, ArrayList<Exam>> map=(Map<String, ArrayList<Exam>>)o;
    		map.put(exam.getClassId(), list);
    		CacheUtils.setObjectToCacheExpiryTime("score.map", map, 5);
    	}
    	return list;
    }
    
    public static List<ScoreReceive> dealWithScoreReceive(JSONObject jsonObject) throws JSONException{
    	List<ScoreReceive> list=new ArrayList<ScoreReceive>();
    	JSONArray array=jsonObject.getJSONArray("reportList");
    	if(array!=null){
    		for(int i=0;i<array.size();i++){
    			JSONObject o=array.getJSONObject(i);
    			// Null array elements are skipped rather than producing empty entries.
    			if(o!=null){
    				ScoreReceive e=new ScoreReceive();
    				e.setAvgScore(getNotNullString(o, "avgScore"));
    				e.setExamName(getNotNullString(o, "examName"));
    				e.setRank(getNotNullString(o, "rank"));
    				e.setScore(getNotNullString(o, "score"));
    				e.setScoreType(getNotNullString(o, "scoreType"));
    				// A missing sendTime reads as 0 in fastjson, which becomes the epoch date
    				// instead of null.
    				long l=o.getLongValue("sendTime");
    				e.setSendTime(new java.sql.Date(l));
    				e.setStudentName(getNotNullString(o, "studentName"));
    				e.setSubjectName(getNotNullString(o, "subject"));
    				
    				EtohUser teacherInfo = new EtohUser();
    				teacherInfo.setUserId(getNotNullString(o, "teacherUserId"));
    				teacherInfo.setName(getNotNullString(o, "teacherName"));
    				teacherInfo.setHeadIconUrl(getNotNullString(o, "headIconUrl"));
    				e.setTeacherInfo(teacherInfo);
    				list.add(e);
    			}
    		}
    	}
    	
    	return list;
    }
    
    
    public static List<ScoreReceive> getWithScoreReceive(JSONObject jsonObject) throws JSONException
    {
    	List<ScoreReceive> list=new ArrayList<ScoreReceive>();
    	JSONArray array=jsonObject.getJSONArray("examList");
    	if(array!=null){
    		for(int i=0;i<array.size();i++){
    			JSONObject o=array.getJSONObject(i);
    			// Null array elements are skipped here as well.
    			if(o!=null){
    				ScoreReceive e=new ScoreReceive();
    				e.setId(getNotNullString(o, "id"));
    				e.setExamName(getNotNullString(o, "name"));
    				long l=o.getLongValue("examTime");
    				e.setSendTime(new java.sql.Date(l));
    				long c=o.getLongValue("creationTime");
    				e.setCreationTime(new java.sql.Date(c));
    				JSONArray subArray=o.getJSONArray("subjectNames");
    				List<String> subList=new ArrayList<String>();
    				// subjectNames must be present in every exam entry, since the loop reads its
    				// size without a null check.
    				for(int a=0;a<subArray.size();a++){
    					subList.add(subArray.getString(a));
    				}
    				String[] subs=subList.toArray(new String[subList.size()]);
    				int len=subs.length;
    				StringBuilder stringBuilder=new StringBuilder("");
    				// The names are joined with "/" and nothing follows the last one, e.g. three
    				// subjects give "A/B/C"; an empty array gives "".
    				for(int a=0;a<len;a++){
    					stringBuilder.append(subs[a]);
    					if(a<(len-1)){
    						stringBuilder.append("/");
    					}
    				}
    				e.setSubjectName(stringBuilder.toString());
    				e.setTranscriptUrl(getNotNullString(o, "transcriptUrl"));
    				// The teacher holder is attached empty, so callers get an object rather than
    				// null.
    				EtohUser teacherInfo = new EtohUser();
    				e.setTeacherInfo(teacherInfo);

    				list.add(e);
    			}
    		}
    	}
    	return list;
    }
    
    public static Map<String, ArrayList<Exam>> dealWithScoreManager(JSONObject jsonObject) throws JSONException{
    	
    	JSONObject examMap=jsonObject.getJSONObject("examList");
    	// The examList object is re-serialised and parsed again so that its values come back as
    	// fastjson JSONArray instances keyed by group id; each key becomes one entry of the result
    	// map, and a key whose array is empty maps to an empty list.
    	Map<String, JSONArray> map=(Map<String, JSONArray>)JSON.parse(examMap.toJSONString());
    	Map<String, ArrayList<Exam>> resultMap=new HashMap<String, ArrayList<Exam>>();
    	if(map!=null){
    		for(String id:map.keySet()){
    			JSONArray array=map.get(id);
    			ArrayList<Exam> list=new ArrayList<Exam>();
    			// Each group's array is read without a null check, so every value must be an
    			// array.
    			for(int i=0;i<array.size();i++){
    				Exam exam=new Exam();
    				JSONObject o=array.getJSONObject(i);
    				exam.setId(getNotNullString(o, "id"));
    				exam.setName(getNotNullString(o, "name"));
    				ExamStateEnum state=ExamStateEnum.valueOf(o.getIntValue("sendStatus"));
    				exam.setState(state);
    				
    				exam.setClassId(getNotNullString(o, "groupId"));
    				// examTime, not creationTime, is what ends up in the creation time field here.
    				long time=o.getLongValue("examTime");
    				exam.setCreationTime(new Date(time));
    				exam.setSubjects(getNotNullString(o, "subjectCode"));
    				list.add(exam);
    			}
    			resultMap.put(id, list);
    		}
    	}
    	return resultMap;
    }
}
